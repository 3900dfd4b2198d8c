/*
 * Shows a grid of bundled wallpaper images. When one is tapped, it decodes that resource, writes
 * it as a JPEG to the app's private file "lock_image", and then closes itself. LockActivity reads
 * the same file name to draw its background, so the two must agree on FILE_NAME.
 */
package coconut.apps.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class GalleryActivity extends Activity {
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    /**
     * Must match the file name LockActivity opens in getImageBitmap.
     */
    private String FILE_NAME = "lock_image";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        gridView = (GridView) findViewById(R.id.gridImage);
        gridAdapter = new GridViewAdapter(this, getData());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // Adapter items are the resource ids built by getData, so the item casts straight
                // to an Integer for decoding.
                Integer imageItems = (Integer) adapterView.getItemAtPosition(pos);
                Bitmap bm = BitmapFactory.decodeResource(getResources(),imageItems);
                saveImage(bm);
            }
        });
    }

    /**
     * List order is grid order. Position 0 is anh1, the same image LockActivity falls back to when
     * no file has been saved.
     */
    private ArrayList<Integer> getData() {
        final ArrayList<Integer> imageItems = new ArrayList<>();

        imageItems.add(R.mipmap.anh1);
        imageItems.add(R.mipmap.anh2);
        imageItems.add(R.mipmap.anh3);
        imageItems.add(R.mipmap.anh4);
        imageItems.add(R.mipmap.anh5);
        imageItems.add(R.mipmap.anh6);
        imageItems.add(R.mipmap.anh7);
        imageItems.add(R.mipmap.anh8);
        imageItems.add(R.mipmap.anh9);
        imageItems.add(R.mipmap.anh10);

        imageItems.add(R.mipmap.anh11);
        imageItems.add(R.mipmap.anh12);
        imageItems.add(R.mipmap.anh13);
        imageItems.add(R.mipmap.anh14);
        imageItems.add(R.mipmap.anh15);
        imageItems.add(R.mipmap.anh16);
        imageItems.add(R.mipmap.anh17);
        imageItems.add(R.mipmap.anh18);
        imageItems.add(R.mipmap.anh19);
        imageItems.add(R.mipmap.anh20);

        imageItems.add(R.mipmap.anh21);
        imageItems.add(R.mipmap.anh22);
        imageItems.add(R.mipmap.anh23);
        imageItems.add(R.mipmap.anh24);
        imageItems.add(R.mipmap.anh25);
        imageItems.add(R.mipmap.anh26);
        imageItems.add(R.mipmap.anh27);
        imageItems.add(R.mipmap.anh28);
        imageItems.add(R.mipmap.anh29);
        imageItems.add(R.mipmap.anh30);

        imageItems.add(R.mipmap.anh31);
        imageItems.add(R.mipmap.anh32);
        imageItems.add(R.mipmap.anh33);
        imageItems.add(R.mipmap.anh34);

        return imageItems;
    }

    public void saveImage(Bitmap b) {
        try {
            // MODE_PRIVATE replaces any earlier file, so only the most recent pick is kept.
            FileOutputStream out = openFileOutput(FILE_NAME,
                    Context.MODE_PRIVATE);
            // Quality 100 keeps the most detail at the cost of file size. The bitmap is full size
            // because decodeResource is given no sampling options.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT).show();
            GalleryActivity.this.overridePendingTransition(0, 0);
            // finish only schedules the activity's end, so closing the stream afterwards still
            // runs in this call. Any exception, including an I/O failure, is only printed, and no
            // toast is shown.
            this.finish();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
