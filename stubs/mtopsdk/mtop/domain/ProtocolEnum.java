// Stand-in for the mtop SDK's ProtocolEnum: the transport protocol.
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
