/*
 * Turns an XML string whose root element is <result> into a populated Entry subclass by
 * reflection. parse checks the root tag and then hands off to parsingEntry. parsingEntry walks the
 * root's child elements and matches each tag name to a public field of the same name. List fields
 * receive a recursively parsed entry of the list's element class, other fields get the element's
 * text converted by convertValue, and elements with no matching field are skipped along with all
 * their children. All steps share one pull parser, so parse must set its input before parsingEntry
 * or getElementValue run.
 */
package com.samsung.android.sdk.ssf.account.io.xml;

import android.text.TextUtils;

import com.samsung.android.sdk.ssf.account.io.entry.Entry;
import com.samsung.android.sdk.ssf.account.io.entry.EntryField;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
    private static final String TAG = "XmlParser";

    /**
     * Shared by every instance and created once under the class lock; the parser the constructor
     * takes from it is replaced by a fresh one on each parse call.
     */
    private static XmlPullParserFactory sFactory;
    /**
     * Cursor shared by parsingEntry and getElementValue: each starts at the parser's current event
     * and leaves it on the END_TAG it consumed, so the caller's next() moves on to the following
     * sibling.
     */
    private XmlPullParser mParser;

    public XmlParser() throws XmlPullParserException {
        // init xmlPullParserFactory
        synchronized (XmlParser.class) {
            if (sFactory == null) {
                sFactory = XmlPullParserFactory.newInstance();
                sFactory.setNamespaceAware(true);
            }
        }

        mParser = sFactory.newPullParser();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Entry parse(String xml, Class<?> clazz) throws Exception {

        boolean findResult = false;

        try {
            // init xmlPullParserFactory
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            mParser = factory.newPullParser();

            StringReader reader = new StringReader(xml);
            mParser.setInput(reader);

            int eventType = mParser.getEventType();

            CommonLog.d("eventType :" + eventType, TAG);

            // The first event is START_DOCUMENT, so next() moves to the root, which must be a
            // start tag named result. Errors while reading it are only printed, which leaves
            // findResult false so the caller sees the IOException below.
            if (eventType != XmlPullParser.END_DOCUMENT) {
                int next = mParser.next();
                CommonLog.d("next eventType :" + next, TAG);
                if (next == XmlPullParser.START_TAG && mParser.getName().equals("result")) {
                    findResult = true;
                    CommonLog.d("start with result", TAG);
                    // <result></result>
                    findResult = true;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!findResult) {
            throw new IOException("Can't find <return> or <result> element.");
        }

        // Passing true makes parsingEntry step past <result> so its loop begins at the first
        // child.
        return parsingEntry((Class) clazz, true);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Entry parsingEntry(Class<? extends Entry> clazz, boolean newInstance) throws IOException, Exception {
        // clazz needs a public no-argument constructor.
        Entry entry = (Entry) clazz.newInstance();

        // When true, the parser is on the element's own START_TAG and must step past it; both the
        // root and each list item are entered this way.
        if (newInstance) {
            mParser.next();
        }

        int eventType = mParser.getEventType();
        // Loops over children until the END_TAG that closes the current element; text and
        // whitespace between children are ignored because only START_TAG is handled.
        while (eventType != XmlPullParser.END_TAG) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = mParser.getName();
                CommonLog.d("tagName : " + tagName, TAG);
                try {
                    Field field = clazz.getField(tagName);
                    // Each repeated element appends one item: a field List<Item> items with two
                    // <items> elements yields two Item objects, each parsed recursively from its
                    // own element.
                    if (List.class.isAssignableFrom(field.getType())) {
                        CommonLog.d("is List", TAG);

                        ParameterizedType type = (ParameterizedType) field.getGenericType();
                        CommonLog.d("type :" + type, TAG);
                        // The list's type argument must be a concrete class, and the field must
                        // already hold a list instance because only add is called on it.
                        Class genericType = (Class) type.getActualTypeArguments()[0];
                        CommonLog.d("genericType :" + type, TAG);

                        Entry value = parsingEntry(genericType, true);

                        CommonLog.d("value :" + value, TAG);

                        ((List) field.get(entry)).add(value);
                        CommonLog.d("add suceess", TAG);
                    } else {
                        Field innerField = findField(clazz, tagName);

                        // Leaf element: its text is converted to the field's declared type and
                        // assigned.
                        innerField.set(entry, getElementValue(innerField.getType(), tagName));

                    }
                } catch (NoSuchFieldException e) {
                    CommonLog.d("Can't find variable for tag: " + tagName, TAG);
                    // skip
                    int depth = 1;
                    while (depth > 0) {
                        eventType = mParser.next();
                        if (eventType == XmlPullParser.START_TAG) {
                            depth++;
                        } else if (eventType == XmlPullParser.END_TAG) {
                            depth--;
                        }
                    }
                }
            }

            // Moves past the END_TAG left by the branch above to the next sibling or the parent's
            // END_TAG.
            eventType = mParser.next();
        }

        return entry;
    }

    private void setArrayObject(Object obj, String tagName, XmlPullParser parser) {
        try {
            Field fRawList = obj.getClass().getField(tagName);
            EntryField fieldInfo = fRawList.getAnnotation(EntryField.class);

            Entry rawObj = (Entry) fieldInfo.type().newInstance();

            for (int i = 0; i < parser.getAttributeCount(); i++) {
                setObject(rawObj, parser.getAttributeName(i), parser.getAttributeValue(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setObject(Object obj, String fieldName, Object value) {
        Class c = obj.getClass();
        try {
            Field field = c.getField(fieldName);
            field.set(obj, convertValue(field.getType(), (String) value));
        } catch (Exception e) {
            CommonLog
                    .e("runtime fail [fieldName]" + fieldName + " [value]" + value, getClass().getSimpleName());
        }
    }

    private Object getElementValue(Class<?> type, String tagName) throws Exception {
        String value = null;
        int eventType = mParser.getEventType();

        // Keeps the last TEXT event seen before the first END_TAG: <count>5</count> returns "5"
        // converted, while an empty <count/> returns null.
        while (eventType != XmlPullParser.END_TAG) {
            if (eventType == XmlPullParser.TEXT) {
                value = mParser.getText();
            }

            eventType = mParser.next();
        }

        return (value == null) ? null : convertValue(type, value);
    }

    private Field findField(@SuppressWarnings("rawtypes") Class clazz, String name)
            throws NoSuchFieldException {
        try {
            // A tag named value is reported as missing, so parsingEntry skips that element even if
            // the class has a public value field.
            if ("value".equals(name)) {
                throw new NoSuchFieldException("'value' should be found by EntryParserInfo.");
            } else {
                return clazz.getField(name);
            }
        } catch (NoSuchFieldException e) {
            throw e;
        }
    }

    private Object convertValue(Class<?> type, String value) throws Exception {
        Object ret = value;

        // Types are matched by name against boxed wrappers only, so any other type, such as
        // String, receives the text unchanged.
        if (type.getName().equals(Integer.class.getName())) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // Integer fields also accept true or false in any case, mapping them to 1 and 0;
                // an empty string or other non-numeric text rethrows NumberFormatException.
                if (TextUtils.isEmpty(value)) {
                    throw e;
                }

                // if value is boolean type, convert value
                if (Boolean.TRUE.toString().equalsIgnoreCase(value)) {
                    ret = 1;
                } else if (Boolean.FALSE.toString().equalsIgnoreCase(value)) {
                    ret = 0;
                } else {
                    throw e;
                }
            }
        } else if (type.getName().equals(Long.class.getName())) {
            ret = Long.parseLong(value);
        } else if (type.getName().equals(Double.class.getName())) {
            ret = Double.parseDouble(value);
        } else if (type.getName().equals(Float.class.getName())) {
            ret = Float.parseFloat(value);
        } else if (type.getName().equals(Boolean.class.getName())) {
            // Boolean.parseBoolean yields true only for "true" ignoring case; any other text gives
            // false without an error.
            ret = Boolean.parseBoolean(value);
        }

        return ret;
    }

}
