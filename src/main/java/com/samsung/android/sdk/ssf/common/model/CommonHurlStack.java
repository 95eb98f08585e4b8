package com.samsung.android.sdk.ssf.common.model;

import android.net.Uri;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class CommonHurlStack implements HttpStack {
	private static final String TAG = "SSF " + CommonHurlStack.class.getSimpleName();

	/*
	 * An interface for transforming URLs before use.
	 */
	public static interface UrlRewriter {
		/*
		 * Returns a URL to use instead of the provided one, or null to indicate this URL should not be used at all.
		 */
		public String rewriteUrl(String originalUrl);
	}

	private static final String HEADER_CONTENT_TYPE = "Content-Type";

	/*
	 * The URL rewriter to use for requests. */
	private final UrlRewriter mUrlRewriter;

	/*
	 * The SSL socket factory. */
	private final SSLSocketFactory mSslSocketFactory;

	/* Creates a new CommonHurlStack without a URL rewriter. */
	public CommonHurlStack() {
		this(null);
	}

	/* Creates a new CommonHurlStack using the supplied URL rewriter. */
	public CommonHurlStack(UrlRewriter urlRewriter) {
		this(urlRewriter, null);
	}

	/*
	 * @param urlRewriter Rewriter to use for request URLs
	 * 
	 * @param sslSocketFactory SSL factory to use for HTTPS connections
	 */
	public CommonHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
		mUrlRewriter = urlRewriter;
		mSslSocketFactory = sslSocketFactory;
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError {
		String url = request.getUrl();
		// APIID is the current milliseconds followed by the last four digits of nanoTime. For
		// example, 5000 ms and a nanoTime of 98765432 give "50005432". A nanoTime shorter than
		// four digits is kept whole.
		String nanotime = Long.toString(System.nanoTime());
		if (nanotime != null && nanotime.length() >= 4) {
			nanotime = nanotime.substring(nanotime.length() - 4);
		}
		String aiTime = String.format("%d%s", System.currentTimeMillis(), nanotime);
		Uri uri = Uri.parse(url);
		CommonLog.i("ai=" + aiTime, TAG);
		// APIID is appended before the rewriter runs, so the rewriter sees it and may change it.
		url = uri.buildUpon().appendQueryParameter("APIID", aiTime).build().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		map.putAll(request.getHeaders());
		// These are added second, so additionalHeaders win over request headers with the same
		// name.
		map.putAll(additionalHeaders);

		CommonLog.d("REQ URL = " + url, TAG);
		CommonLog.d("HEADER = " + map.toString(), TAG);

		if (mUrlRewriter != null) {
			String rewritten = mUrlRewriter.rewriteUrl(url);
			// A null rewrite rejects the request before any connection is opened.
			if (rewritten == null) {
				throw new IOException("URL blocked by rewriter: " + url);
			}
			url = rewritten;
		}
		URL parsedUrl = new URL(url);
		HttpURLConnection connection = openConnection(parsedUrl, request);
		// Headers must be set before setConnectionParametersForRequest, which may open the output
		// stream and so connect.
		for (String headerName : map.keySet()) {
			connection.addRequestProperty(headerName, map.get(headerName));
		}

		setConnectionParametersForRequest(connection, request);
		// Initialize HttpResponse with data from the
		// HttpURLConnection.
		ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		// This sends the request if the body step has not already connected.
		int responseCode = connection.getResponseCode();
		CommonLog.d("RESP CODE = " + responseCode, TAG);
		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response code
			// could not be retrieved.
			// Signal to the caller that something was wrong with the
			// connection.
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}
		// The second getResponseCode call returns the value already read.
		StatusLine responseStatus = new BasicStatusLine(protocolVersion, connection.getResponseCode(),
				connection.getResponseMessage());

		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(entityFromConnection(connection));
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// HttpURLConnection reports the status line under a null key, which is skipped here.
			// Only the first value of a repeated header is kept.
			if (header.getKey() != null) {
				Header h = new BasicHeader(header.getKey(), header.getValue().get(0));
				response.addHeader(h);
			}
		}
		return response;

	}

	/*
	 * Create an {@link HttpURLConnection} for the specified {@code url}.
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	/*
	 * @param url URL to connect to
	 * 
	 * @param request The request to use
	 * 
	 * @return A connected {@link HttpURLConnection} which can then be used to read the response.
	 * 
	 * @throws IOException if the request fails
	 */
	private HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
		HttpURLConnection connection = createConnection(url);

		int timeoutMs = request.getTimeoutMs();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol()) && mSslSocketFactory != null) {
			((HttpsURLConnection) connection).setSSLSocketFactory(mSslSocketFactory);
		}

		return connection;
	}

	@SuppressWarnings("deprecation")
	/*
	 * Initializes an {@link HttpEntity} from the given {@link HttpURLConnection}. @param connection
	 * @return an HttpEntity populated with data from {@code connection}.
	 */
	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// getInputStream throws for error statuses, so the error body is read instead; it can
			// be null when there is none.
			inputStream = connection.getInputStream();
		} catch (IOException ioe) {
			inputStream = connection.getErrorStream();
		}
		entity.setContent(inputStream);
		// This is -1 when the server sent no length.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}

	static void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
			throws IOException, AuthFailureError {
		switch (request.getMethod()) {
		case -1: // deprecated GET or POST
			// This is the deprecated way that needs to be handled for
			// backwards compatibility.
			// If the request's post body is null, then the assumption is
			// that the request is
			// GET. Otherwise, it is assumed that the request is a POST.
			byte[] postBody = request.getPostBody();
			// With a null post body nothing is set, so the connection keeps its default GET.
			if (postBody != null) {
				// Prepare output. There is no need to set
				// Content-Length explicitly,
				// since this
				// is handled by HttpURLConnection using the size of the
				// prepared output stream.
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getPostBodyContentType());
				try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
					out.write(postBody);
				}
			}
			break;
		case 0: // GET
			// Not necessary to set the request method because connection
			// defaults to GET but
			// being explicit here.
			connection.setRequestMethod("GET");
			break;
		case 3: // DELETE
			connection.setRequestMethod("DELETE");
			break;
		case 1: // POST
			connection.setRequestMethod("POST");
			addBodyIfExists(connection, request);
			break;
		case 2: // PUT
			connection.setRequestMethod("PUT");
			addBodyIfExists(connection, request);
			break;
		case 4: // HEAD
			connection.setRequestMethod("HEAD");
			break;
		case 5: // OPTIONS
			connection.setRequestMethod("OPTIONS");
			break;
		case 6: // TRACE
			connection.setRequestMethod("TRACE");
			break;
		case 7: // PATCH
			connection.setRequestMethod("PATCH");
			addBodyIfExists(connection, request);
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * Octet-stream bodies of a CommonRequest come from its file, else from its input stream; other
	 * requests send getBody bytes. An octet-stream request of another type, or one with neither
	 * source, sends no body.
	 */
	private static void addBodyIfExists(HttpURLConnection connection, Request<?> request)
			throws IOException, AuthFailureError {
		if (request.getBodyContentType().equals("application/octet-stream")) {
			if (request instanceof CommonRequest) {
				File file = ((CommonRequest) request).getFile();
				InputStream mInputStream = ((CommonRequest) request).getInputStream();

				if (file == null && mInputStream == null) {
					CommonLog.d("addBodyIfExists. Both File and FileInputStream are invalid.", TAG);
					return;
				}

				int length = ((CommonRequest) request).getLength();
				byte[] buffer = new byte[4096];

				connection.setDoOutput(true);

				// A known length fixes Content-Length, so exactly length bytes must be written; -1
				// streams in 4096-byte chunks.
				if (length != -1) {
					connection.setFixedLengthStreamingMode(length);
				} else {
					connection.setChunkedStreamingMode(4096);
				}

				if (file != null) { // Upload from file
					connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
					try (OutputStream out = connection.getOutputStream()) {
						try (RandomAccessFile fin = new RandomAccessFile(file, "r")) {
							// Reading starts at the request's offset into the file.
							fin.seek(((CommonRequest) request).getOffset());

							int progress = 0;
							int n = 0;
							int count = 0;
							int totalProgress = 0;

							// length counts the bytes still owed. When a read reaches or passes
							// it, only the remainder n + length is written and the loop stops. For
							// example, a length of 5000 gives a 4096-byte write, then a 904-byte
							// write.
							while ((n = fin.read(buffer)) > 0) {
								// Cancellation is checked before each chunk, so a cancel stops the
								// upload before the next buffer is written.
								if (((CommonRequest) request).isCanceled()) {
									CommonLog.d("CommonRequest is canceled", TAG);
									throw new CancelException("cancelled in commonHurlStack");
								}
								if (length == -1 || (length -= n) > 0) {
									out.write(buffer, 0, n);
									out.flush();

									progress += n;
									// Progress is reported on the first chunk and then every 40
									// chunks (40 × 4096 = 163840 bytes). Each report carries only
									// the bytes sent since the previous one.
									if (count % 40 == 0) { // Every 160k
															// byte
										((CommonRequest) request).deliverProgress(progress, 0L);
										progress = 0;
									}
									count++;
								} else {
									out.write(buffer, 0, n + length);
									out.flush();

									progress += n + length;
									// totalProgress is only added to here, so the final report
									// also carries just the bytes since the previous report.
									totalProgress += progress;
									((CommonRequest) request).deliverProgress(totalProgress, 0L);
									break;
								}

							}
						}
					}
				} else { // Upload from input stream
					// Exceptions here are logged by the catch below and rethrown, CancelException
					// included.
					try (OutputStream out = connection.getOutputStream()) {
						CommonLog.d("CommonRequest offset : " + ((CommonRequest) request).getOffset()
								+ " and length is: " + ((CommonRequest) request).getLength(), TAG);

						if (null != mInputStream) {
							if (((CommonRequest) request).getOffset() > 0) {
								try {
									long n = ((CommonRequest) request).getOffset();
									// skip may skip fewer bytes than asked, so it repeats until
									// the whole offset is consumed.
									while (n > 0) {
										long skipped = mInputStream.skip(n);
										n -= skipped;
									}

								} catch (IOException e) {
									e.printStackTrace();
									throw e;
								}
							}

							int progress = 0;
							int n = 0;
							int count = 0;
							int totalProgress = 0;
							while ((n = mInputStream.read(buffer)) > 0) {
								if (((CommonRequest) request).isCanceled()) {
									CommonLog.d("CommonRequest is canceled", TAG);
									throw new CancelException("cancelled in commonHurlStack");
								}
								if (length == -1 || (length -= n) > 0) {
									out.write(buffer, 0, n);
									out.flush();

									progress += n;
									if (count % 40 == 0) { // Every 160k byte
										((CommonRequest) request).deliverProgress(progress, 0L);
										progress = 0;
									}
									count++;
								} else {
									out.write(buffer, 0, n + length);
									out.flush();

									progress += n + length;
									totalProgress += progress;
									((CommonRequest) request).deliverProgress(totalProgress, 0L);
									break;
								}
							}
						}
						out.flush();
					} catch (Exception e) {
						CommonLog.e(e, TAG);
						throw e;
					} finally {
						// The request's input stream is closed here whether or not the upload
						// finished.
						if (mInputStream != null) {
							mInputStream.close();
						}
					}
				}
			}

		} else {
			byte[] requestBody = request.getBody();
			// A null body sends nothing and adds no Content-Type.
			if (requestBody != null) {
				connection.setDoOutput(true);
				connection.addRequestProperty(HEADER_CONTENT_TYPE, request.getBodyContentType());
				try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
					out.write(requestBody);
				}
			}
		}
	}
}
