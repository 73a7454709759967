/*
 * Plain holder of manifest fields: usl, ust, urt and upr default to 1, and the rest take Java
 * defaults.
 */
package android.szy.windvane.packageapp.zipapp.data;

public class ManifestInfo {
    public String h;
    public String nm;
    public int id;
    public String v;
    public String ov;
    public long ts;
    public String apis;
    public int usl = 1;
    public int ust = 1;
    public int urt = 1;
    public int upr = 1;
    public int at;
}
