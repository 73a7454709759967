// Stand-in for the MTOP SDK (mtopsdk): base of the request listeners.
package mtopsdk.mtop.common;

public interface MtopListener {
}
