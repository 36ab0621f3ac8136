/*
 * Checks that EditHTML pages bind their getters to the template's id attributes, through the
 * loader and factory set up once before any test. Tests cover every constructor, deferred
 * building, form names, text replacement, deep copies, serialized output and re-binding with
 * syncWithDocument. The shared assertBound helper checks the binding after each way a page can be
 * created.
 */
package cyreVex.presentation.discMgmt;

import static org.junit.Assert.*;

import org.enhydra.xml.xmlc.XMLCError;
import org.enhydra.xml.xmlc.XMLCRuntimeException;
import org.enhydra.xml.xmlc.deferredparsing.DocumentLoader;
import org.enhydra.xml.xmlc.deferredparsing.StandardDocumentLoader;
import org.enhydra.xml.xmlc.deferredparsing.XMLCDeferredParsingFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.html.HTMLInputElement;

public class EditHTMLTest {
    /**
     * Kept so the constructors that take a loader get the same one the factory was built with.
     */
    private static DocumentLoader loader;

    @BeforeClass
    public static void createFactory() {
        loader = StandardDocumentLoader.getInstance();
        new XMLCDeferredParsingFactory(loader, EditHTMLTest.class.getClassLoader(), null);
    }

    /**
     * Each getter must return an element carrying its own id. The last check ties the elements to
     * the page's current document rather than to some other copy.
     */
    private static void assertBound(EditHTML page) {
        assertEquals("Artist", page.getElementArtist().getId());
        assertEquals("DiscID", page.getElementDiscID().getId());
        assertEquals("ErrorText", page.getElementErrorText().getId());
        assertEquals("EventValue", page.getElementEventValue().getId());
        assertEquals("Genre", page.getElementGenre().getId());
        assertEquals("LikeBox", page.getElementLikeBox().getId());
        assertEquals("Title", page.getElementTitle().getId());
        assertSame(page.getDocument(), page.getElementArtist().getOwnerDocument());
    }

    @Test
    public void buildsFromTemplate() {
        // All three constructors build the document at once, so every getter is already set.
        assertBound(new EditHTML());
        assertBound(new EditHTML(loader));
        assertBound(new EditHTML(loader, true));
    }

    @Test
    public void buildsLater() {
        // Passing false defers building, so the document and every getter stay null until
        // buildDocument runs.
        EditHTML page = new EditHTML(loader, false);
        assertNull(page.getDocument());
        assertNull(page.getElementArtist());
        page.buildDocument();
        assertBound(page);
        // The single-boolean constructor defers building the same way.
        assertNull(new EditHTML(false).getElementTitle());
    }

    @Test
    public void formTakesValues() {
        EditHTML page = new EditHTML();
        HTMLInputElement[] inputs = {page.getElementArtist(), page.getElementDiscID(), page.getElementEventValue(),
                page.getElementGenre(), page.getElementLikeBox(), page.getElementTitle()};
        String[] names = {EditHTML.NAME_artist, EditHTML.NAME_discID, EditHTML.NAME_event,
                EditHTML.NAME_genre, EditHTML.NAME_like, EditHTML.NAME_title};
        // The two arrays are parallel: inputs[i] must carry names[i] and sit in the form named
        // NAME_EditForm.
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(names[i], inputs[i].getName());
            assertEquals(EditHTML.NAME_EditForm, inputs[i].getForm().getName());
        }
        page.getElementDiscID().setValue("42");
        page.getElementLikeBox().setChecked(true);
        assertEquals("42", page.getElementDiscID().getValue());
        assertTrue(page.getElementLikeBox().getChecked());
    }

    @Test
    public void errorTextIsReplaced() {
        EditHTML page = new EditHTML();
        page.setTextErrorText("first");
        page.setTextErrorText("Title is required");
        // The second call replaces the first text instead of appending to it, so only "Title is
        // required" appears inside the span.
        assertTrue(page.toDocument().contains("<SPAN id=\"ErrorText\">Title is required</SPAN>"));
    }

    @Test
    public void copyIsDeepAndItsOwn() {
        EditHTML page = new EditHTML();
        page.getElementArtist().setValue("Miles Davis");
        // A deep clone gets its own document with its own bound elements, so edits to the copy
        // leave the original untouched.
        EditHTML copy = (EditHTML) page.cloneNode(true);
        assertBound(copy);
        assertNotSame(page.getDocument(), copy.getDocument());
        assertEquals("Miles Davis", copy.getElementArtist().getValue());
        copy.getElementArtist().setValue("Coltrane");
        assertEquals("Miles Davis", page.getElementArtist().getValue());
        assertEquals(page.getMIMEType(), copy.getMIMEType());
        assertEquals(page.getEncoding(), copy.getEncoding());
        // A shallow clone is refused with XMLCError.
        assertThrows(XMLCError.class, () -> page.cloneNode(false));
    }

    @Test
    public void writesWhatWasSet() {
        EditHTML page = new EditHTML();
        page.getElementTitle().setValue("Kind of Blue");
        page.getElementLikeBox().setChecked(true);
        String html = page.toDocument();
        assertTrue(html.contains("value=\"Kind of Blue\""));
        // The checked state is written as a bare attribute ahead of the id.
        assertTrue(html.contains("<INPUT checked id=\"LikeBox\""));
    }

    @Test
    public void bindsExactIdThenLowercasedAndKeepsUnfound() {
        EditHTML page = new EditHTML();
        HTMLInputElement genre = page.getElementGenre();
        // Builds an altered copy: a second element with id "artist" next to "Artist", "Title"
        // renamed to "title", and Genre's id removed.
        Document doc = (Document) page.getDocument().cloneNode(true);
        Element artist = doc.getElementById("Artist");
        Element lowerArtist = (Element) artist.cloneNode(false);
        lowerArtist.setAttribute("id", "artist");
        artist.getParentNode().appendChild(lowerArtist);
        Element title = doc.getElementById("Title");
        title.setAttribute("id", "title");
        doc.getElementById("Genre").removeAttribute("id");

        // The exact id wins over a lowercased duplicate. A lowercased id is used when the exact
        // one is missing, and a getter whose id is gone keeps its previous element.
        page.syncWithDocument(doc);
        assertSame(artist, page.getElementArtist());
        assertSame(title, page.getElementTitle());
        assertSame(genre, page.getElementGenre());
        // Passing an element rather than a document fails with XMLCRuntimeException.
        assertThrows(XMLCRuntimeException.class, () -> page.syncWithDocument(artist));
    }
}
