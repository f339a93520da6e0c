/*
 * Holds one favourite item and implements FavouriteListener without adding any members of its own.
 */
package app.ui;

import com.Zallelin.GetLikeInsta.FavrouteActivity;

public class FavouriteHolder implements FavouriteListener
{
    public final FavrouteActivity.FavouriteItem item;

    public FavouriteHolder(FavrouteActivity.FavouriteItem item)
    {
        this.item = item;
    }
}
