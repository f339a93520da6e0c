/*
 * Holds the child edges that MediaNode reads from "edge_sidecar_to_children", and parcels them as
 * a typed list of EdgeNode.
 */
package app.model.instagram;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SidecarChildren implements Parcelable
{
    @SerializedName("edges")
    @Expose
    private List<EdgeNode> edges = null;

    public SidecarChildren(Parcel in)
    {
        // createTypedArrayList pairs with writeTypedList below and needs EdgeNode.CREATOR, so each
        // element is rebuilt through EdgeNode's Parcel constructor, which in turn reads its
        // MediaNode.
        edges = in.createTypedArrayList(EdgeNode.CREATOR);
    }

    public static final Creator<SidecarChildren> CREATOR = new Creator<SidecarChildren>()
    {
        @Override
        public SidecarChildren createFromParcel(Parcel in)
        {
            return new SidecarChildren(in);
        }

        @Override
        public SidecarChildren[] newArray(int size)
        {
            return new SidecarChildren[size];
        }
    };

    public List<EdgeNode> getEdges()
    {
        return edges;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeTypedList(edges);
    }
}
