// Stand-in for the Facebook SDK's GraphResponse: the reply a GraphRequest completes with.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final GraphRequest mRequest;
    private final JSONObject mGraphObject;

    GraphResponse(GraphRequest request, JSONObject graphObject) {
        mRequest = request;
        mGraphObject = graphObject;
    }
}
