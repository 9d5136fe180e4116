/*
 * Checks two cases of DownloadFileNames.guessFileName. In the first, an unquoted filename in a
 * Content-Disposition header ends at the next semicolon. In the second, a URL's file name with a
 * long suffix and no MIME type comes back unchanged.
 */
package app.download.mime;

import static org.junit.Assert.assertEquals;

import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class DownloadFileNamesTest {

    @Test
    public void parametersAfterAnUnquotedNameAreNotPartOfIt() {
        assertEquals("report.pdf", DownloadFileNames.guessFileName("https://example.com/get",
                "attachment; filename=report.pdf; size=1234", "application/octet-stream"));
    }

    @Test
    public void longSuffixWithoutMimeTypeKeepsTheName() {
        assertEquals("data.backup", DownloadFileNames.guessFileName("https://example.com/data.backup", null, null));
    }
}
