/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * an xenc:ReferenceList: the ids of the xenc:EncryptedData elements one key decrypts.
 */
package oracle.security.xmlsec.enc;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XEReferenceList extends XEElement {

	public XEReferenceList(Element element) {
		super(element);
	}

	/** The ids (without '#') of the data references. */
	public List<String> getDataReferenceIds() {
		List<String> ids = new ArrayList<String>();
		NodeList refs = element.getElementsByTagNameNS(XENC, "DataReference");
		for (int i = 0; i < refs.getLength(); i++) {
			ids.add(((Element) refs.item(i)).getAttribute("URI").replaceFirst("^#", ""));
		}
		return ids;
	}
}
