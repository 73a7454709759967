/*
 * Serves the RemoteNetwork binder interface by wrapping each ParcelableRequest in a RequestEntity
 * with default options, then in a NetworkTask. syncSend runs that task on the calling thread and
 * returns its response. asyncSend submits the task to a shared executor and wraps the Future for
 * return across the binder. Persistent-link calls pass straight to PersistentRequestSender and
 * PersistentLinkRegistry. The constructor runs NetworkInitializer with the given context before
 * any request is served.
 */
package anetwork.channel.http;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ParcelableFutureResponse;
import anetwork.channel.entity.RequestEntity;
import anetwork.channel.persistent.PersistentLinkRegistry;
import anetwork.channel.persistent.PersistentRequestSender;

import java.security.InvalidParameterException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.common.util.TBSdkLog;

public class HttpNetworkDelegate extends RemoteNetwork.Stub {

    private static final String TAG = "ANet.HttpNetworkDelegate";

	/**
	 * Fetched from ExecutorProvider on the first asyncSend and reused after that.
	 */
	private  ThreadPoolExecutor executor;

	public HttpNetworkDelegate(Context context){
		NetworkInitializer.init(context);
	}
	@Override
	public NetworkResponse syncSend(ParcelableRequest request)
			throws InvalidParameterException, RemoteException {
		// Blocks the calling binder thread until the task finishes; no listener is attached.
		return buildTask(request,null).execute();
	}

	private NetworkTask buildTask(ParcelableRequest request,ParcelableNetworkListener listener){
		RequestEntity requestEntity = new RequestEntity(request,RequestEntity.DEFAULT_OPTION);
		// The sync and async paths differ only in the listener passed here.
		return new NetworkTask(requestEntity,null,null,listener);
	}
	
	@Override
	public ParcelableFuture asyncSend(ParcelableRequest request,
			ParcelableNetworkListener listener) {
		Future future = null;
		if(executor == null){
			executor = ExecutorProvider.getExecutor();
		}
		NetworkTask task = buildTask(request,listener);
		try{
			// If submission throws, the warning is logged and the returned wrapper holds a null
			// future.
			future = executor.submit(task);
		}catch(Exception e){
    		TBSdkLog.w(TAG, "submit task error:",e);
    	}
		return new ParcelableFutureResponse(future);
	}

	@Override
	public void initPersistentRequest(ParcelableRequest request)
			throws RemoteException {
        // http协议暂时不走长链，只有SPDY协议才会触发长链
        TBSdkLog.i(TAG, "[http协议暂时不走长链，只有SPDY协议才会触发长链]");
		// The request is sent even though the log line says HTTP does not use persistent links.
		PersistentRequestSender.send(new RequestEntity(request,RequestEntity.DEFAULT_OPTION));
	}

	@Override
	public void registerPersistentLinkListener(
			ParcelableMsgListener listener,String topic) throws RemoteException {
		PersistentLinkRegistry.register(listener, topic);
	}

	@Override
	public void unRegisterPersistentLinkListener(
			ParcelableMsgListener listener) throws RemoteException {
		PersistentLinkRegistry.unregister(listener);
	}

}
