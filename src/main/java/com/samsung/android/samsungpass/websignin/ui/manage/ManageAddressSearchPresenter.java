/*
 * Runs an address keyword search against a road-address HTTP service, reads one page of XML
 * results and loads them into a ManageAddressSearchListAdapter. start calls getXmlData on the
 * calling thread. getXmlData builds the request URL, streams the response through an
 * XmlPullParser, collects one AddressItem per juso element and hands the list to the adapter. The
 * totalCount value goes to the adapter as the total result count, and any errorCode value goes to
 * the error callback. setAdapter must be called before start, because parsing writes into the
 * adapter.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.websignin.model.AddressItem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ManageAddressSearchPresenter {
	final static String TAG = "ManageAppPresenter";

	ManageAddressSearchListAdapter mAdapter;
	SearchResultCallBack mErrorCallback;

	public interface SearchResultCallBack {
		void onError(String errCode);
	}

	public ManageAddressSearchPresenter(SearchResultCallBack callback) {
		mErrorCallback = callback;
	}

	/**
	 * Returns an empty string for null, so every field read from the XML can be stored as is.
	 * Otherwise it replaces a fixed set of HTML entities with their characters.
	 */
	private String checkEntityCodes(String s) {
		if (s == null) {
			return "";
		}
		s = s.replace("&amp;","&");
		s = s.replace("&nbsp;", " ");
		s = s.replace("&lt;", "<");
		s = s.replace("&gt;", ">");
		s = s.replace("&quot;", "\"");
		s = s.replace("&#035;", "#");
		s = s.replace("&#039;", "'");
		return s;
	}


	private void getXmlData(String keyword, int pageNo) throws UnsupportedEncodingException {
		String url;
		String currentTag = null;
		int parserEvent;

		// Each field below holds the latest value read for its tag, and is copied into an
		// AddressItem when a juso element closes.
		ArrayList<AddressItem> addressItems = new ArrayList<>();

		String userHome = "";
		String postCd = "";
		String detailsHome = "";
		String adminSiDo = "";
		String adminGuGunSi = "";
		String adminDong = "";
		String roadName = "";
		String roadNum = "";
		String roadSubNum = "";
		String extraHome = "";

		// Requests 20 results per page, matching the page size used by the page navigator. The
		// keyword is URL-encoded as UTF-8. The road-address server is named by the system property
		// "roadaddress.server.url" (by default this machine's stand-in).
		url = System.getProperty("roadaddress.server.url", "http://localhost:8095/")
				+ "addrlink/addrLinkApi.do?currentPage="
				+ Integer.toString(pageNo)
				+ "&countPerPage=20&keyword="
				+ URLEncoder.encode(keyword, "UTF-8")
				+ "&confmKey=YOUR_CONFM_KEY";

		// Opens the connection with the URL built above. try-with-resources closes the stream
		// whether parsing ends normally or throws.
		try (InputStream in = new URL(url).openStream()) {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(in, "UTF-8"));

			// Moves past START_DOCUMENT, so the loop begins at the first real event.
			parser.next();
			parserEvent = parser.getEventType();

			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
					case XmlPullParser.START_TAG:
						currentTag = parser.getName();
						// For each recognised tag, next() steps onto its text and getText() reads
						// it; the loop's own next() then moves past that text.
						if (currentTag.equals("totalCount")) {
							parser.next();
							mAdapter.setTotalAddrCnt(Integer.parseInt(parser.getText()));
						} else if (currentTag.equals("errorCode")) {
							parser.next();
							// The error code is reported as soon as it is read. Parsing continues,
							// and the list is still set afterwards.
							mErrorCallback.onError(parser.getText());
						} else if (currentTag.equals("zipNo")) {
							parser.next();
							postCd = checkEntityCodes(parser.getText());
							parser.getText();
						} else if (currentTag.equals("roadAddr")) {
							parser.next();
							userHome = checkEntityCodes(parser.getText());
							parser.getText();
						} else if (currentTag.equals("jibunAddr")) {
							parser.next();
							detailsHome = checkEntityCodes(parser.getText());
							parser.getText();
						} else if (currentTag.equals("siNm")) {
							parser.next();
							adminSiDo = checkEntityCodes(parser.getText());
						} else if (currentTag.equals("sggNm")) {
							parser.next();
							adminGuGunSi = checkEntityCodes(parser.getText());
						} else if (currentTag.equals("emdNm")) {
							parser.next();
							String tmp = parser.getText();
							// A missing emdNm value, or one ending in the character 동, is stored
							// as an empty string; other values are kept.
							adminDong = (tmp == null || tmp.endsWith("동")) ? "" : checkEntityCodes(tmp);
						} else if(currentTag.equals("rn")) {
							parser.next();
							roadName = checkEntityCodes(parser.getText());
						} else if(currentTag.equals("buldMnnm")) {
							parser.next();
							roadNum = checkEntityCodes(parser.getText());
						} else if(currentTag.equals("buldSlno")) {
							parser.next();
							// Example: a sub-number of 12 is stored as -12, and 0 is stored as an
							// empty string.
							roadSubNum = parser.getText().equals("0") ? "" : "-" + checkEntityCodes(parser.getText());
						} else if (currentTag.equals("roadAddrPart2")) {
							parser.next();
							if (parser.getText() == null) {
								extraHome = "";
							} else {
								extraHome = checkEntityCodes(parser.getText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String lastTag = parser.getName();
						// Closing a juso element turns the current field values into one
						// AddressItem.
						if(lastTag.equals("juso")) {
							AddressItem item = new AddressItem(postCd,
									detailsHome,
									userHome,
									adminSiDo,
									adminGuGunSi,
									adminDong,
									roadName,
									roadNum,
									roadSubNum,
									extraHome);
							addressItems.add(item);
						}
						break;
				}
				parserEvent = parser.next();
			}
		} catch(Exception e) {
			// Runtime exceptions, including a NumberFormatException from parsing totalCount, are
			// rethrown, so the list is not set in that case. Only checked exceptions are logged,
			// and they end parsing early.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			PSLog.e(TAG, e.getMessage());
		}
		// Runs after success or after a logged failure, replacing the adapter's list with whatever
		// was parsed, which may be empty; the adapter is not notified here.
		mAdapter.setAppList(addressItems);
	}
	
	public void setAdapter(ManageAddressSearchListAdapter adapter) {
		mAdapter = adapter;
	}
	
	/**
	 * Synchronous: it returns only after the request and the parse have finished.
	 */
	public void start(String keyword, int pageNo) {
		try {
			getXmlData(keyword, pageNo);
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException can come only from the UTF-8 URL encoding of the
			// keyword.
			e.printStackTrace();
		}
	}
}
