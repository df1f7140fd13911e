// Stand-in for the mtop SDK's JsonTypeEnum: the response JSON form.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
