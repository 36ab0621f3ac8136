/*
 * Wraps the edit-disc HTML page as a DOM document and gives typed access to its form inputs and
 * error text. A DocumentLoader supplies the document for this class, and syncAccessMethods then
 * uses reflection to match each private $element_ field to the element whose id is the rest of the
 * field name. The copy constructor and cloneNode deep-copy the document and bind again, so a
 * copy's fields point into its own tree. After any setDocument, syncAccessMethods must run, or the
 * getters return null or nodes from the old tree.
 */
package cyreVex.presentation.discMgmt;

import java.lang.reflect.Field;

import org.enhydra.xml.xmlc.XMLCRuntimeException;
import org.enhydra.xml.xmlc.XMLObject;
import org.enhydra.xml.xmlc.deferredparsing.DocumentLoader;
import org.enhydra.xml.xmlc.deferredparsing.StandardDocumentLoader;
import org.enhydra.xml.xmlc.dom.XMLCDomFactory;
import org.enhydra.xml.xmlc.dom.XMLCDomFactoryCache;
import org.enhydra.xml.xmlc.dom.lazydom.LazyHTMLDomFactory;
import org.enhydra.xml.xmlc.html.HTMLObject;
import org.enhydra.xml.xmlc.html.HTMLObjectImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLInputElement;

public class EditHTML extends HTMLObjectImpl implements XMLObject, HTMLObject {
    private HTMLInputElement $element_Artist;
    private HTMLInputElement $element_DiscID;
    private HTMLElement $element_ErrorText;
    private HTMLInputElement $element_EventValue;
    private HTMLInputElement $element_Genre;
    private HTMLInputElement $element_LikeBox;
    private HTMLInputElement $element_Title;
    public static final String NAME_EditForm = "EditForm";
    public static final String NAME_artist = "artist";
    public static final String NAME_discID = "discID";
    public static final String NAME_event = "event";
    public static final String NAME_genre = "genre";
    public static final String NAME_like = "like";
    public static final String NAME_title = "title";
    public static final Class XMLC_GENERATED_CLASS = EditHTML.class;
    public static final String XMLC_SOURCE_FILE = "cyreVex/presentation/discMgmt/Edit.html";
    /**
     * One factory instance, taken from the shared cache, serves every EditHTML object.
     */
    private static final XMLCDomFactory fDOMFactory = XMLCDomFactoryCache.getFactory(LazyHTMLDomFactory.class);
    private final DocumentLoader fDocumentLoader;

    public EditHTML() {
        this(StandardDocumentLoader.getInstance());
        buildDocument();
    }

    /**
     * With buildDOM false no document is loaded, so every getter returns null until buildDocument
     * is called.
     */
    public EditHTML(boolean buildDOM) {
        this(StandardDocumentLoader.getInstance(), buildDOM);
    }

    public EditHTML(EditHTML src) {
        fDocumentLoader = src.getDocumentLoader();
        // The clone is deep so that the copy does not share nodes with the source; a shallow copy
        // would let edits to one page show in the other.
        setDocument((Document) src.getDocument().cloneNode(true), src.getMIMEType(), src.getEncoding());

        // Without this call the new object's element fields would stay null, because it copies
        // only the document and not the source's fields.
        syncAccessMethods();
    }

    public EditHTML(DocumentLoader loader, boolean buildDOM) {
        fDocumentLoader = loader;

        if (buildDOM) {
            buildDocument();
        }
    }

    public EditHTML(DocumentLoader loader) {
        this(loader, true);
    }

    public void buildDocument() {
        // The loader looks the page up by the runtime class; the MIME type and encoding given here
        // are fixed and not read from the page.
        setDocument(getDocumentLoader().getDocument(getClass()), "text/html", "ISO-8859-1");

        syncAccessMethods();
    }

    public Node cloneNode(boolean deep) {
        cloneDeepCheck(deep);

        // Once cloneDeepCheck returns, the result is always a full copy made by the copy
        // constructor, whatever deep is.
        return new EditHTML(this);
    }

    protected final DocumentLoader getDocumentLoader() {
        return fDocumentLoader;
    }

    protected final XMLCDomFactory getDomFactory() {
        return fDOMFactory;
    }

    public HTMLInputElement getElementArtist() {
        return $element_Artist;
    }

    public HTMLInputElement getElementDiscID() {
        return $element_DiscID;
    }

    public HTMLElement getElementErrorText() {
        return $element_ErrorText;
    }

    public HTMLInputElement getElementEventValue() {
        return $element_EventValue;
    }

    public HTMLInputElement getElementGenre() {
        return $element_Genre;
    }

    public HTMLInputElement getElementLikeBox() {
        return $element_LikeBox;
    }

    public HTMLInputElement getElementTitle() {
        return $element_Title;
    }

    /**
     * The ErrorText element must already be bound, which needs a loaded document with id ErrorText
     * or errorText.
     */
    public void setTextErrorText(String text) {
        doSetText($element_ErrorText, text);
    }

    /**
     * Binds the fields from the document alone: the runtime's own walk hands every node of the
     * tree to syncWithDocument, which takes only the document node.
     */
    public void syncAccessMethods() {
        syncWithDocument(getDocument());
    }

    protected void syncWithDocument(Node node) {
        if (node.getNodeType() != Node.DOCUMENT_NODE) {
            throw new XMLCRuntimeException("Node must be a document node");
        }

        Document doc = (Document) node;

        try {
            // getClass() gives the runtime class, so only fields declared on that exact class are
            // scanned.
            Field[] fs = getClass().getDeclaredFields();
            // The prefix length is 9, so the id starts right after the prefix.
            int substStart = "$element_".length();

            for (int i = 0; i < fs.length; i++) {
                Field f = fs[i];

                if (f.getName().startsWith("$element_")) {
                    // For example, $element_DiscID gives the id DiscID.
                    String id = f.getName().substring(substStart);
                    // try exact match, then with likely element
                    // object name
                    Node idNode = doc.getElementById(id);
                    // A bare "$element_" field gives an empty id, so substring throws and is
                    // wrapped below.
                    if (idNode == null) {
                        // element with name did not exist, try
                        // with different case
                        id = id.substring(0, 1).toLowerCase()
                                + id.substring(1);
                        // On the second try DiscID becomes discID; only the first letter is
                        // lowered.
                        idNode = doc.getElementById(id);
                    }
                    // If neither id exists, the field keeps whatever it held before, so a new
                    // document can leave it pointing at a node from an earlier one.
                    if (idNode != null) {
                        f.set(this, idNode);
                    }
                }
            }
        } catch (Exception e) {
            // Reflection errors and the substring failure on an empty id all surface as this one
            // runtime exception, with the original as its cause.
            throw new XMLCRuntimeException("Error reflecting on element access fields", e);
        }
    }
}
