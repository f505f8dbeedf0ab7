/*
 * Turns a feed string into a DOM and reads fields from its elements: a caller parses once, checks
 * for null, then calls getValue for each field of each item element.
 */
package com.seldedor.quranabdullahalibasfar.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the bottom bar's feed: parse gives its DOM, getValue the text of one child element of an
 * item.
 */
public final class XmlParser {

    /**
     * Returns null when the text is not well-formed XML.
     */
    public static Document parse(String xml) {
        // Every failure, from parser setup to malformed text, is caught and printed here, so
        // callers test for null instead of catching.
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of the first child element of item named tag, or "" when there is none.
     */
    public static String getValue(Element item, String tag) {
        // getElementsByTagName searches all descendants in document order, not only direct
        // children, so a deeper element with that name wins if it comes first.
        NodeList nodes = item.getElementsByTagName(tag);
        if (nodes.getLength() == 0)
            return "";
        return nodes.item(0).getTextContent();
    }
}
