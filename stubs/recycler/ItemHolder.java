// Stand-in for the obfuscated recyclerview ViewHolder: the real class under the name the code uses; only library branches use it.
package recycler;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
