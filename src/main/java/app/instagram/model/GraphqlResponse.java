/*
 * Serializable top-level Gson model whose "graphql" object leads, through ShortcodeWrapper, to the
 * ShortcodeMedia of one post.
 */
package app.instagram.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GraphqlResponse implements Serializable {
    @SerializedName("graphql")
    private ShortcodeWrapper graphql;

    public ShortcodeWrapper getGraphql() {
        return this.graphql;
    }
}
