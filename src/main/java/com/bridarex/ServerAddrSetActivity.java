/*
 * Edits the server settings kept in PreferenceHelper: master IP, master port and HTTP address. The
 * fields start from saved values or built-in defaults. One button fills in fixed offline values
 * without saving. Save stores all three and updates RequestConfig.httpAddr, while reset drops only
 * the stored HTTP address and then calls RequestConfig.reset.
 */
package com.bridarex;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.http.request.RequestConfig;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;

public class ServerAddrSetActivity extends Activity {
	private EditText master_ip;
	private EditText master_port;
	private EditText http_addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_serverip_setting);


        master_ip = (EditText) this.findViewById(R.id.master_ip);
        master_port = (EditText) this.findViewById(R.id.master_port);
        http_addr = (EditText) this.findViewById(R.id.http_address);
        
        Button button_xianshang = (Button)this.findViewById(R.id.button_xianshang);
        
        button_xianshang.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        	}
        });
        
        Button button_xianxia = (Button)this.findViewById(R.id.button_xianxia);
        button_xianxia.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		// Only fills the fields; nothing is stored until save is pressed.
        		master_ip.setText("192.168.1.189");
        		master_port.setText("8006");
        		http_addr.setText("http://192.168.1.175:4080/ZTHServer"); //线下
        	}
        });
        
        PreferenceHelper ph = new PreferenceHelper(this);
        // An empty stored IP, or a stored port of zero or below, falls back to the built-in
        // defaults. The HTTP address falls back to the current RequestConfig.httpAddr.
        String ip = ph.getString("master_ip");
        ip = TextUtils.isEmpty(ip) ? "192.168.1.189" : ip;
        master_ip.setText(ip);
        int port = ph.getInt("master_port");
        port = port <= 0 ? 8006 : port;
        master_port.setText(port + "");
        String haddr = ph.getString("http_addr");
        haddr = TextUtils.isEmpty(haddr) ? RequestConfig.httpAddr : haddr;
        http_addr.setText(haddr);
        

        findViewById(R.id.btn_fanhui).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaves without storing any edits.
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();				
			}
		});
        
		// Save parses the port before anything is stored. If the port text is not an integer,
		// nothing is stored and the screen stays open.
		findViewById(R.id.btn_baocun).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String ip = master_ip.getText().toString();
					String sPort = master_port.getText().toString();
					int iPort = Integer.parseInt(sPort);
					PreferenceHelper ph = new PreferenceHelper(ServerAddrSetActivity.this);
					ph.putString("master_ip", ip);
					ph.putInt("master_port", iPort);
					ph.putString("http_addr", http_addr.getText().toString());
					
					// Assigning the static field means later reads of RequestConfig.httpAddr in
					// this process see the new address, not only the stored one.
					RequestConfig.httpAddr = http_addr.getText().toString();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
			}
		});

		findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Stored master_ip and master_port are kept; only the HTTP address is removed.
					// Any exception is swallowed before finish runs, which leaves the screen open.
					new PreferenceHelper(null).remove("http_addr");
					RequestConfig.reset();
					KBBApplication.getInstance().setIsRecordStart(false);
					finish();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
