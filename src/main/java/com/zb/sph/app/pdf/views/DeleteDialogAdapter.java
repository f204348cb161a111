/*
 * Backs the list in the delete dialog, where each row shows one downloaded PDF folder's icon,
 * display name and size, plus a delete button. Pressing the button opens a confirmation dialog
 * titled with the folder name. Answering Yes deletes the folder on disk through deletePDFFolder,
 * drops the entry from the list and refreshes the rows, while No just closes the dialog. The
 * adapter keeps the caller's list reference and removes from it directly, so the caller's list
 * shrinks too.
 */
package com.zb.sph.app.pdf.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.zb.sph.app.R;
import com.zb.sph.app.pdf.models.PdfFolderInfo;

import java.io.File;
import java.util.List;

/**
 * Custom Adapter for the list displayed in the delete dialog
 */
public class DeleteDialogAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and as the context for the confirmation dialog and the toasts.
     */
    private Activity act=null;
    private static final String TAG = "DeleteDialogAdapter";
    private List<PdfFolderInfo> pdfFolderInfoList = null;

    public DeleteDialogAdapter(Activity act, List<PdfFolderInfo> pdfFolderPath) {
        this.act = act;
        this.pdfFolderInfoList = pdfFolderPath;
    }

    @Override
    public int getCount() {
        return pdfFolderInfoList.size();
    }

    @Override
    public PdfFolderInfo getItem(int i) {
        return pdfFolderInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View row = view;

        // Rows are reused while the list scrolls, so a row is inflated only when none is passed
        // in. Everything below is rebound on each call, including the click listener, so a reused
        // row never keeps an earlier item's position.
        if(row == null)
        {
            LayoutInflater inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.pdfmodule_delete_dialog_list_item,null);

        }

        PdfFolderInfo pdfContainerInfo = getItem(position);
        ImageView iconImageView = (ImageView) row.findViewById(R.id.icon);
        iconImageView.setImageResource(pdfContainerInfo.getIconRes());

        TextView dateTextView = (TextView) row.findViewById(R.id.date);
        TextView sizeTextView = (TextView) row.findViewById(R.id.size);
        Button deleteBtn = (Button) row.findViewById(R.id.btnDelete);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"Delete Button clicked");
                // The item is looked up again when the button is clicked rather than reusing
                // pdfContainerInfo, so the title comes from the list as it stands at click time.
                String title=getItem(position).getFolderName();
                // Builds the object for Alert dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
                // Set title
                alertDialogBuilder.setTitle(title);

                // Set dialog message
                alertDialogBuilder
                        .setMessage(act.getString(R.string.Alert_Dialog))
                        .setCancelable(false)
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            // Order matters here: the folder is read from the list before
                            // remove(position) drops the entry, and notifyDataSetChanged then
                            // rebinds the rows with the shifted positions.
                            public void onClick(DialogInterface dialog,int id) {
                                // Delete the folder
                                deletePDFFolder(getItem(position).getPdfFolder());
                                // Remove from the adapter
                                pdfFolderInfoList.remove(position);
                                notifyDataSetChanged();
                            }
                        })

                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });

                // The dialog was built as not cancelable, so only the Yes or No button closes it,
                // not the back key or a touch outside it.
                AlertDialog alertDialog = alertDialogBuilder.create();
                // The 400 by 400 size is in pixels and is applied after create(), once the dialog
                // has a window to size.
                alertDialog.getWindow().setLayout(400, 400);
                alertDialog.show();
            }
        });
        dateTextView.setText(pdfContainerInfo.getDisplayName());
        sizeTextView.setText(pdfContainerInfo.getFolderSize());
        return row;
    }

    /**
     * Deleting the folder
     * @param pdfFolder folder to delete
     */
    public void deletePDFFolder(File pdfFolder)
    {

        try{
            // The boolean from deleteDirectory picks the success or failure toast. An exception
            // skips both toasts and only prints a stack trace.
            Boolean isDeleted = AutoDeleteOldPapers.deleteDirectory(pdfFolder);
            if (isDeleted) {
                // Show a toast for success
                Toast.makeText(act, R.string.delete_success, Toast.LENGTH_LONG).show();
            } else {
                // Show a toast for failure
                Toast.makeText(act, R.string.delete_failed, Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
