/*
 * Sends one HTTP request over HttpURLConnection and deserializes the reply through a Serializer.
 * Callers chain create, setUrl, setParams and setConfig, then call execute. execute runs
 * doRequest, which opens the connection, writes text fields and file parts as a multipart body for
 * non-GET methods, reads the status code, deserializes the input stream into the body and stores
 * the error-stream text as raw text. The connection and streams are kept in fields so that
 * execute's finally block can close them whichever step fails.
 */
package com.prisalia.lib.willnet.http;

import android.os.Build;

import com.prisalia.lib.willcommon.util.LogUtil;
import com.prisalia.lib.willcommon.serial.Serializer;
import com.prisalia.lib.willnet.NetPacket;
import com.prisalia.lib.willnet.Tls12SocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequest<M> {
    private URL url;
    private RequestConfig config;
    private NetPacket params;
    private HttpURLConnection connection;

    private DataOutputStream output = null;
    /**
     * Kept as fields rather than locals so that execute's finally block can close them after
     * doRequest has returned or thrown.
     */
    private InputStream input = null;
    private InputStream errorStream = null;

    /**
     * Replaced by a fresh instance at the start of doRequest; this one is returned only if
     * doRequest fails before that assignment.
     */
    HttpResponse2<M> response = new HttpResponse2<>();
    Serializer<M> callback;
    public HttpRequest(Serializer<M> callBack) {
        /* 999 表示尚未收到响应 */
        response.setStatusCode(999);
        this.callback = callBack;
    }

    /**
     * Reads the stream line by line, joins the lines with "\n" and drops the final newline, so
     * "a\r\nb\n" becomes "a\nb". A null stream or a read failure yields "".
     */
    private static String readStream(InputStream inStream) {
        if (inStream != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inStream));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
                if(buffer.length()>0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }
                String result = buffer.toString();
                buffer.delete(0,buffer.length());
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Produces the opening of one file part: the boundary line, a Content-Disposition naming the
     * field and the file, an octet-stream Content-Type and the blank line that precedes the bytes.
     * For key "photo" and file "x", the filename is given as "x.jpg".
     */
    private String buildPartHeader(String key, File file) {
        StringBuilder header = new StringBuilder();
        header.append("--");
        header.append("--------------Upload");
        header.append("\r\n");
        header.append("Content-Disposition: form-data;");
        header.append("name=\"").append(key).append("\";");
        header.append("filename=\"").append(file.getName()).append(".jpg\"");
        header.append("\r\n");
        header.append("Content-Type: application/octet-stream; charset=UTF-8\r\n\r\n");
        String result = header.toString();
        header.delete(0,header.length());
        return result;
    }

    /**
     * Copies the file in chunks of up to 1024 bytes; an IOException is printed and swallowed, so
     * the part may hold fewer bytes than the file while the request carries on.
     */
    private void writeFile(DataOutputStream output, File file) {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            int bytes;
            byte[] bufferOut = new byte[1024];
            // read returns -1 at end of file, which ends the loop.
            while ((bytes = bis.read(bufferOut, 0, 1024)) > 0) {
                output.write(bufferOut, 0, bytes);
            }
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run after setUrl and setConfig, since it reads both. For https URLs it first installs
     * the socket factory as the process-wide default for HttpsURLConnection, which affects every
     * HTTPS connection opened afterwards. Output is enabled only for non-GET methods, which are
     * the only ones that write a body.
     */
    private void openConnection() throws IOException {
        LogUtil.info(this.url.toString());
        if(url.toString().startsWith("https")){
            HttpsURLConnection.setDefaultSSLSocketFactory(createSslSocketFactory());
        }
        this.connection = (HttpURLConnection) this.url.openConnection();
        this.connection.setDoInput(true);
        this.connection.setDoOutput(!"GET".equals(config.getMethod()));
        this.connection.setUseCaches(false);
        /*  设置请求方法 */
        this.connection.setRequestMethod(config.getMethod());
        /*  设置连接主机超时 */
        this.connection.setConnectTimeout(config.getConnectTimeout());
        this.connection.setReadTimeout(config.getReadTimeout());
        /*  设置通用的请求属性*/
        this.connection.setRequestProperty("Connection", "Keep-Alive");
        this.connection.setRequestProperty("Charset", config.getCharset());
        // Declares the boundary; body parts begin with "--" plus this value, and the closing line
        // in writeFiles adds a trailing "--".
        this.connection.setRequestProperty("Content-Type", "Multipart/form-data;boundary=--------------Upload");
    }
    /**
     * Writes each text parameter as its own form-data part, encoded in the configured charset. It
     * has to run before writeFiles, because writeFiles appends the closing boundary that ends the
     * body.
     */
    private void writeBody() throws IOException {
        if("GET".equals(this.connection.getRequestMethod())){
            return;
        }
        if(params!=null&&this.params.getKeys().size()>0) {
            StringBuilder sb = new StringBuilder();
            for (String key : this.params.getKeys()) {
                sb.append("----------------Upload\r\n");
                sb.append("Content-Disposition: form-data;name=\"").append(key).append("\"\r\n\r\n");
                sb.append(this.params.getParam(key)).append("\r\n");
            }
            this.connection.getOutputStream().write(sb.toString().getBytes(config.getCharset()));
        }
    }

    /**
     * Joins parameters as key=value with "&" without URL-encoding, so {a:"1", b:"2"} gives
     * "a=1&b=2" in key-set order, while a value containing "&" or a space goes out as is.
     */
    private String buildQuery(){
        StringBuilder sb = new StringBuilder();
        if(params!=null&&this.params.getKeys().size()>0) {
            for (String key : this.params.getKeys()) {
                sb.append(key);
                sb.append("=");
                sb.append(this.params.getParam(key));
                sb.append("&");
            }
            sb.delete(sb.length() - 1, sb.length());
        }
        String result = sb.toString();
        sb.delete(0,sb.length());
        return result;

    }
    private void writeFiles() throws IOException {
        // Skipped for GET; otherwise the closing boundary is always written even with no files.
        if("GET".equals(this.connection.getRequestMethod())){
            return;
        }
        DataOutputStream output = new DataOutputStream(this.connection.getOutputStream());
        if(params!=null&&this.params.getFileKeys().size()>0) {
            for (String key : this.params.getFileKeys()) {
                File file = this.params.getFile(key);
                String head = buildPartHeader(key, file);
                LogUtil.info("upload:" + head);
                // getBytes() with no argument encodes the header in the platform default charset,
                // not the configured one.
                output.write(head.toString().getBytes());
                writeFile(output, file);
                output.write("\r\n".getBytes());
            }
        }
        // The closing boundary ends the multipart body, and the flush pushes the buffered bytes
        // out before doRequest asks for the response code.
        output.write(("----------------Upload--" +
                "\r\n").getBytes());
        output.flush();
    }

    /**
     * Builds a TLS context with the default key and trust managers, since null arguments to init
     * select the defaults. On API level KITKAT or lower the socket factory is wrapped in
     * Tls12SocketFactory. If setup throws, the trace is printed and null is returned.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            if( Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT) {
               return  new Tls12SocketFactory(sslContext.getSocketFactory());
            }
            return sslContext.getSocketFactory();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static  <M> HttpRequest create(Serializer<M> callBack) {
        HttpRequest<M> req = new HttpRequest<>(callBack);
        return req;
    }

    public HttpRequest setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public HttpRequest setParams(NetPacket params) {
        this.params = params;
        return this;
    }

    public HttpRequest setUrl(URL url) {
        this.url = url;
        return this;
    }

    /**
     * Never throws: an exception from doRequest is only logged, and the response that doRequest
     * already stored is returned. For example, a read timeout inside getResponseCode leaves status
     * 999 and a null body. Failures while closing the streams or disconnecting are ignored.
     */
    public HttpResponse2 execute() {
        try {
            this.response = doRequest();
        }
        catch (Exception e){
            LogUtil.error("exampleLib", e.getMessage());
        }
        finally {
            try {
                if (this.output != null) {
                    this.output.close();
                }
                if (this.input != null) {
                    this.input.close();
                }
                if (this.errorStream != null) {
                    this.errorStream.close();
                }
                if (this.connection != null) {
                    this.connection.disconnect();
                }
            }
            catch (Exception e){

            }
        }
        return this.response;
    }

    /**
     * The order matters: the body and files must be written before getResponseCode, which sends
     * the request and waits for the reply. After the status is read, the success stream is handed
     * to the Serializer, and then any error stream is read into the raw text.
     */
    public HttpResponse2 doRequest() throws IOException, IllegalAccessException, InstantiationException {
        this.response = new HttpResponse2<M>();
        this.response.setStatusCode(999);
        openConnection();
        writeBody();
        writeFiles();
        this.response.setStatusCode(connection.getResponseCode());
        this.input = this.connection.getInputStream();
        // InputStreamReader without a charset decodes the reply in the platform default charset.
        this.response.setBody(callback.deserializeReader(new InputStreamReader(input)));
        this.errorStream = this.connection.getErrorStream();
        this.response.setRawText(readStream(errorStream));
        return this.response;
    }
}
