/*
 * Wraps one media node of a timeline or sidecar edge list, filled by Gson from "node" and also
 * passable through an Android Parcel. writeToParcel and the Parcel constructor must stay in step:
 * the node is written as a Parcelable and read back with MediaNode's class loader.
 */
package app.model.instagram;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EdgeNode implements Parcelable
{
    @SerializedName("node")
    @Expose
    private MediaNode node;

    public EdgeNode(Parcel in)
    {
        node = in.readParcelable(MediaNode.class.getClassLoader());
    }

    public static final Creator<EdgeNode> CREATOR = new Creator<EdgeNode>()
    {
        @Override
        public EdgeNode createFromParcel(Parcel in)
        {
            return new EdgeNode(in);
        }

        @Override
        public EdgeNode[] newArray(int size)
        {
            return new EdgeNode[size];
        }
    };

    public MediaNode getNode()
    {
        return node;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(node, flags);
    }
}
