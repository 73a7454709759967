// Stand-in for the MTOP SDK (mtopsdk): base of a response model; the gateway's "data" object is read by getData().
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
