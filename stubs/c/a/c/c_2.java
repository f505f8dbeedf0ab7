// Stand-in for jsoup's Elements under its shortened name (c.a.c.c_2): a thin wrapper of org.jsoup.select.Elements.
package c.a.c;

import org.jsoup.select.Elements;

public final class c_2 {
    private final Elements elements;

    public c_2(Elements elements) {
        this.elements = elements;
    }

    public int size() {
        return elements.size();
    }

    public g get(int i) {
        return new g(elements.get(i));
    }

    // select
    public c_2 a(String css) {
        return new c_2(elements.select(css));
    }

    // first
    public g a() {
        return new g(elements.first());
    }
}
