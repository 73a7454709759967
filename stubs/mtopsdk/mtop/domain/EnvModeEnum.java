// Stand-in for the MTOP SDK (mtopsdk): the gateway environment that requests go to.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
