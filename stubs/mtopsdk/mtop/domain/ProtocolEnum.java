// Stand-in for the MTOP SDK (mtopsdk): the scheme that a request uses.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP("http://"), HTTPSECURE("https://");

    private final String protocol;

    ProtocolEnum(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }
}
