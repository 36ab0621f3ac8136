import org.enhydra.xml.xmlc.deferredparsing.StandardDocumentLoader;
import org.enhydra.xml.xmlc.deferredparsing.XMLCDeferredParsingFactory;

import cyreVex.presentation.discMgmt.EditHTML;

/**
 * Fills the disc editor page as the back end's presentation code would, and prints it.
 * Arguments: artist title genre [yes].
 */
public class EditExample {
    public static void main(String[] args) {
        new XMLCDeferredParsingFactory(StandardDocumentLoader.getInstance(),
                EditExample.class.getClassLoader(), null);

        EditHTML page = new EditHTML();
        page.getElementArtist().setValue(args[0]);
        page.getElementTitle().setValue(args[1]);
        page.getElementGenre().setValue(args[2]);
        page.getElementLikeBox().setChecked(args.length > 3 && args[3].equals("yes"));

        if (args[0].isEmpty() || args[1].isEmpty()) {
            page.setTextErrorText("Artist and title are required.");
        }
        System.out.println(page.toDocument());
    }
}
