package de.torvivex.ads;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple POST-Request for VOLLEY
 *
 */
public class PostRequest extends StringRequest {

    private static final String ARGUMENT_POSTDATA = "postData";

    /**
     * use default Volley-retry-policy with modified attributes
     */
    private static final int TIMEOUT = 60000;
    /**
     * With 100 retries and backoff multiplier 1.0, every attempt waits the full 60 s. A request to
     * a dead server can take about 101 * 60 s, roughly 101 minutes, before the error listener
     * runs.
     */
    private static final int RETRIES = 100;
    // one per request: the policy counts the retries of its request
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(TIMEOUT, RETRIES, 1.0f);

    /**
     * post data
     */
    private String postData;

    /**
     * Create new POST-request
     *
     * @param url to POST
     * @param responseListener handler for response
     * @param errorListener handler for errorResponse
     * @param postData data for POST
     */
    public PostRequest(String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String postData) {
        this(url, responseListener, errorListener, postData, null);
    }

    /**
     * Create a new POST-request
     *
     * @param url to POST
     * @param responseListener handler for response
     * @param errorListener handler for errorResponse
     * @param postData data for POST
     * @param cancelTag cancelTag for VolleyQueue
     */
    public PostRequest(String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String postData, Object cancelTag) {
    	super(Request.Method.POST, url, responseListener, errorListener);
        this.postData = postData;
        this.setTag(cancelTag);
        this.setRetryPolicy(retryPolicy);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // The json is sent as one form field named postData, not as a raw request body.
        params.put(ARGUMENT_POSTDATA, this.postData);
        return params;
    }
}
