package app.joke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.joke.R;

/**
 * Binding of joke_list_item: one joke with its tag and the like, dislike and collect buttons.
 */
public final class JokeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView jokeBad;

  @NonNull
  public final TextView jokeBadNum;

  @NonNull
  public final ImageView jokeCollect;

  @NonNull
  public final ImageView jokeGood;

  @NonNull
  public final TextView jokeGoodNum;

  @NonNull
  public final ImageView jokeTag;

  @NonNull
  public final TextView tvContent;

  private JokeListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView jokeBad,
      @NonNull TextView jokeBadNum, @NonNull ImageView jokeCollect, @NonNull ImageView jokeGood,
      @NonNull TextView jokeGoodNum, @NonNull ImageView jokeTag, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.jokeBad = jokeBad;
    this.jokeBadNum = jokeBadNum;
    this.jokeCollect = jokeCollect;
    this.jokeGood = jokeGood;
    this.jokeGoodNum = jokeGoodNum;
    this.jokeTag = jokeTag;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JokeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JokeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.joke_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JokeListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joke_bad;
      ImageView jokeBad = rootView.findViewById(id);
      if (jokeBad == null) {
        break missingId;
      }

      id = R.id.joke_bad_num;
      TextView jokeBadNum = rootView.findViewById(id);
      if (jokeBadNum == null) {
        break missingId;
      }

      id = R.id.joke_collect;
      ImageView jokeCollect = rootView.findViewById(id);
      if (jokeCollect == null) {
        break missingId;
      }

      id = R.id.joke_good;
      ImageView jokeGood = rootView.findViewById(id);
      if (jokeGood == null) {
        break missingId;
      }

      id = R.id.joke_good_num;
      TextView jokeGoodNum = rootView.findViewById(id);
      if (jokeGoodNum == null) {
        break missingId;
      }

      id = R.id.joke_tag;
      ImageView jokeTag = rootView.findViewById(id);
      if (jokeTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new JokeListItemBinding((LinearLayout) rootView, jokeBad, jokeBadNum, jokeCollect,
          jokeGood, jokeGoodNum, jokeTag, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
