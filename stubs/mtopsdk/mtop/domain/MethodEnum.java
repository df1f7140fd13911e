// Stand-in for the mtop SDK's MethodEnum: the request method.
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
