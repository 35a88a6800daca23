/*
 * Shows food detail items, each with an image and a title. The image is decoded from the local_img
 * file path when one is set, and loaded through ImageLoader from res otherwise. The list is
 * private and changes only through clearDetails, addDetail and addDetails, and each call notifies
 * the list that all data changed. A click always reaches onItemClick, while a long press reaches
 * onItemLongClick only for items whose id is not -1.
 */
package app.bratenix.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter2.BaseViewHolder
import app.adapter2.ListDataAdapter
import app.binding2.ItemMainDataTabDetailBinding
import app.keep.account.utils.ImageLoader
import com.evvetec.bratenix.bean.FoodDetails

/**
 * Title: FoodDetailsAdapter
 * Description: 详情适配器
 */
class FoodDetailsAdapter(val onItemClick: (FoodDetails) -> Unit, val onItemLongClick: (FoodDetails) -> Unit) :
    ListDataAdapter<FoodDetailsAdapter.DetailsViewHolder, FoodDetails>() {
    private var details = mutableListOf<FoodDetails>()

    /**
     * Empties the list in place; later add calls append to the empty list.
     */
    fun clearDetails() {
        details.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return details.size
    }

    fun addDetail(data: FoodDetails) {
        details.add(data)
        notifyDataSetChanged()
    }

    /**
     * Appends every passed item in order, keeping duplicates.
     */
    fun addDetails(mListData: MutableList<FoodDetails>) {
        details.addAll(mListData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, i: Int) {
        if (details.isNotEmpty()) {
            holder.bind(details[i], i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): DetailsViewHolder {
        val mBinding = ItemMainDataTabDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailsViewHolder(mBinding)
    }

    inner class DetailsViewHolder(val binding: ItemMainDataTabDetailBinding) : BaseViewHolder(binding.root) {
        fun bind(foodDetails: FoodDetails, i: Int) {
            // A non-empty local_img path wins; a null or empty path falls back to ImageLoader with
            // res.
            if (foodDetails.local_img.isNullOrEmpty()) {
                ImageLoader.load(binding.itemImage, binding.root, foodDetails.res)
            } else {
                // BitmapFactory.decodeFile returns null when the file is missing or can't be
                // decoded, which leaves the view without an image.
                binding.itemImage.setImageBitmap(BitmapFactory.decodeFile(foodDetails.local_img))
            }
            binding.itemName.text = foodDetails.title
            // The short click has no id check, so items with id -1 still reach onItemClick.
            binding.container.setOnClickListener { onItemClick(foodDetails) }
            binding.container.setOnLongClickListener {
                // Items whose id is -1 never reach onItemLongClick.
                if (foodDetails.id != -1) {
                    onItemLongClick(foodDetails)
                }
                // The long press is consumed only when the callback ran; otherwise other handling
                // of it still runs.
                foodDetails.id != -1
            }
        }
    }

}
