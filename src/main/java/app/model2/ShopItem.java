/*
 * Value holder for a shop choice: an index, an image resource and a background colour, plus a
 * mutable drawable resource that starts equal to the image. Equality, hashing and toString use
 * only the three constructor values, so changing drawableResId never changes how items compare.
 */
package app.model2;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShopItem {

    public final int index;
    public final int imgResId;

    public final int bgColor;

    @DrawableRes
    public int drawableResId;

    public final int getBgColorValue() {
        return bgColor;
    }

    public final int getImgResIdValue() {
        return this.imgResId;
    }

    public final int getIndexValue() {
        return this.index;
    }


    public final int getDrawableResId() {
        return drawableResId;
    }

    public final void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public ShopItem(int index, @DrawableRes int imgResId, @ColorInt int bgColor) {
        this.index = index;
        this.imgResId = imgResId;
        this.bgColor = bgColor;
        this.drawableResId = imgResId;
    }

    /**
     * Each mask bit picks the original's value over the passed one: 1 for index, 2 for imgResId, 4
     * for bgColor; mask 6 with index 5 gives index 5 with the item's image and colour. The copy's
     * drawableResId restarts at its imgResId.
     */
    public static ShopItem copy(ShopItem item, int index, int imgResId, int bgColor, int mask, Object temp) {
        if ((mask & 1) != 0) {
            index = item.index;
        }
        if ((mask & 2) != 0) {
            imgResId = item.imgResId;
        }
        if ((mask & 4) != 0) {
            bgColor = item.bgColor;
        }
        return item.copy(index, imgResId, bgColor);
    }

    public final int getIndex() {
        return this.index;
    }


    public final int getImgResId() {
        return this.imgResId;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    @NotNull
    public final ShopItem copy(int index, @DrawableRes int imgResId, @ColorInt int bgColor) {
        return new ShopItem(index, imgResId, bgColor);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ShopItem) {
                ShopItem other = (ShopItem) o;
                return index != other.index ? false : (imgResId != other.imgResId ? false : bgColor == other.bgColor);
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For index 1, imgResId 2 and bgColor 3 this gives (1*31+2)*31+3 = 1026.
        return (index * 31 + imgResId) * 31 + bgColor;
    }

    @Override
    @NotNull
    public String toString() {
        return "ShopItem(index=" + this.index + ", imgResId=" + this.imgResId + ", bgColor=" + this.bgColor + ")";
    }
}
