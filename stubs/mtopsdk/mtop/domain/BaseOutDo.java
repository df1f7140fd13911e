// Stand-in for the mtop SDK's base of parsed responses: a subclass holds the typed "data".
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {

    public abstract Object getData();
}
