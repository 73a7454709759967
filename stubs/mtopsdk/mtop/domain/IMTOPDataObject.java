// Stand-in for the MTOP SDK (mtopsdk): marks a request object. Its public fields API_NAME and VERSION name the
// gateway API; its other fields are the request's data.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
