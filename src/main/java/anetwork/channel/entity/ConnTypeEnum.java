package anetwork.channel.entity;

/**
 * How a request reaches its host: plain HTTP, or a SPDY long link.
 */
public enum ConnTypeEnum {
    HTTP, SPDY
}
