// Stand-in for jsoup's entry point under its shortened name (c.a.a_2): a bridge to org.jsoup.Jsoup.
package c.a;

import c.a.c.g;
import org.jsoup.Jsoup;

public final class a_2 {
    // Jsoup.parse: the document, as an element
    public static g a(String html, String baseUri) {
        return new g(Jsoup.parse(html, baseUri));
    }
}
