// Stand-in for the mtop SDK's marker of request and response data objects.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
