// Stand-in for jsoup's Element under a shortened name (c.a.c.g): a thin wrapper of org.jsoup.nodes.Element.
package c.a.c;

import org.jsoup.nodes.Element;

public final class g {
    private final Element element;

    public g(Element element) {
        this.element = element;
    }

    // select
    public c_2 a(String css) {
        return new c_2(element.select(css));
    }

    // text
    public String h() {
        return element.text();
    }

    // absUrl
    public String d(String key) {
        return element.absUrl(key);
    }
}
