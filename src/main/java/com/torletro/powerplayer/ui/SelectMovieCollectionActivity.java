/*
 * onCreate parses the extras into the collection list and the current choice and hands them to the
 * adapter, whose rows call pick with their position. pick either finishes with the index or, for a
 * locked collection, keeps the index in mPicked and opens the PIN screen. onActivityResult then
 * calls pick again with that kept index. The list order therefore ties row positions to the result
 * codes the caller receives.
 */
package com.torletro.powerplayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torletro.powerplayer.R;
import com.torletro.powerplayer.databinding.ItemSelectCollectionBinding;
import com.torletro.powerplayer.mediacloud.Constants;
import com.torletro.powerplayer.mediacloud.data.Metadata;
import com.torletro.powerplayer.mediasession.server.PinCodeManager;
import com.torletro.powerplayer.ui.base.BaseActivity;
import com.torletro.powerplayer.util.LogUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The collection picker of the movie page: the collections of the extra "collectionList" (Metadata
 * JSON strings), the one of "selected collection" marked, under the extra "title". Tapping one
 * returns its index in the list as the result code; a locked collection whose PIN is not held yet
 * asks for it first (PinCodeActivity) and is returned only once the PIN is right. Backing out returns
 * RESULT_OK (-1), which is no index, so the page keeps its collection.
 */
public class SelectMovieCollectionActivity extends BaseActivity {
    /**
     * Filled in the order of the extra, so a row's adapter position is the index returned as the
     * result code.
     */
    private final List<Metadata> mCollections = new ArrayList<>();
    /**
     * Matched with equals to mark one row as selected; when it is null, no row is marked.
     */
    private Metadata mSelected;
    /**
     * The index waiting on PIN entry, read back in onActivityResult.
     */
    private int mPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_movie_collection);
        // Set first, so any exit without a pick, including a parse error, ends with this default
        // code.
        setResult(RESULT_OK);

        ArrayList<String> list = getIntent().getStringArrayListExtra("collectionList");
        // A single bad JSON string stops the parse: collections before it stay, while later ones
        // and the selected collection are skipped.
        try {
            if (list != null) {
                for (String json : list) {
                    mCollections.add(new Metadata(new JSONObject(json)));
                }
            }
            String selected = getIntent().getStringExtra("selected collection");
            if (selected != null) {
                mSelected = new Metadata(new JSONObject(selected));
            }
        } catch (JSONException e) {
            LogUtility.getLogger().error("Bad collection: " + LogUtility.getExceptionMessage(e));
        }
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CollectionAdapter());
    }

    private void pick(int index) {
        Metadata collection = mCollections.get(index);
        // A collection with a PIN whose path has no entry in PinCodeManager detours through
        // PinCodeActivity; otherwise tapping the third row, for example, finishes with result code
        // 2.
        if (collection.isHavePincode() && !PinCodeManager.getInstance().containsKey(collection.getPath())) {
            mPicked = index;
            PinCodeActivity.start(this, collection);
            return;
        }
        setResult(index);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pick runs again with the kept index only when the PIN screen returned OK with a
        // collection, so it checks the PIN condition a second time.
        if (requestCode == Constants.REQUEST_CODE_PIN_CODE && resultCode == RESULT_OK && PinCodeActivity.getCollection(data) != null) {
            pick(mPicked);
        }
    }

    private class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemSelectCollectionBinding binding;

            ViewHolder(ItemSelectCollectionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemSelectCollectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Metadata collection = mCollections.get(position);
            holder.binding.collectionName.setText(collection.getDisplayName());
            holder.binding.collectionLayout.setSelected(collection.equals(mSelected));
            // The position is read when the tap happens, not when the row is bound, so it matches
            // the row's current place in the list.
            holder.binding.collectionLayout.setOnClickListener(v -> pick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mCollections.size();
        }
    }
}
