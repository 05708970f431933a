/*
 * Binds a list of Threadx forum threads into thread_item rows showing title, creator, date and
 * time, an admin badge, and open and delete buttons. Clicks go to a ThreadxListener that each
 * holder gets by casting the adapter's context. Delete is shown on every row when the adapter was
 * built with the admin flag. Otherwise it appears only on threads whose creator name and device id
 * both match the values passed in.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ThreadxAdapter extends RecyclerView.Adapter<ThreadxAdapter.ThreadxHolder>{
    private Context mContext;
    private List<Threadx> listThread;

    private ThreadxListener listener;
    /**
     * Admin flag from the constructor; it is unboxed in onBindViewHolder, so it must not be null.
     */
    private Boolean AllAccess;
    private String nickName, deviceID;

    public ThreadxAdapter(Context mContext, List<Threadx> listThread, String nickName, String deviceID, Boolean Admin) {
        this.mContext = mContext;
        this.listThread = listThread;
        this.nickName = nickName;
        this.deviceID = deviceID;
        AllAccess = Admin;
    }

    @NonNull
    @Override
    public ThreadxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.thread_item, parent, false);
        return new ThreadxHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThreadxHolder holder, final int position) {
        final Threadx threadx = listThread.get(position);
        // Reset first so a recycled row drops the badge from its previous thread; a null admin
        // field leaves it hidden.
        holder.adminLogo.setVisibility(View.GONE);
        if (threadx.getAdmin() != null) {
            if (threadx.getAdmin().equals("true")) {
                holder.adminLogo.setVisibility(View.VISIBLE);
            } else {
                holder.adminLogo.setVisibility(View.GONE);
            }
        }
        holder.threadName.setText(threadx.getThreadName());
        holder.creatorName.setText(threadx.getThreadCreator());
        holder.datetime.setText(threadx.getDate() + ", " + threadx.getTime());
        // Clicks report the thread and the position captured at this binding.
        holder.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOpen(threadx, position);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(threadx, position);
            }
        });

        if (AllAccess) {
            holder.btnDelete.setVisibility(View.VISIBLE);
        } else {
            // Both checks must pass, so a thread with the same nickname from another device keeps
            // the button hidden; creator and device id must not be null on this path.
            if (threadx.getThreadCreator().equals(nickName) && threadx.getDeviceID().equals(deviceID)){
                holder.btnDelete.setVisibility(View.VISIBLE);
            } else {
                holder.btnDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listThread.size();
    }

    public class ThreadxHolder extends RecyclerView.ViewHolder {

        TextView threadName, creatorName, datetime;
        ImageView btnOpen, btnDelete, adminLogo;

        public ThreadxHolder(View view) {
            super(view);
            // Every holder reassigns the shared listener from mContext, which must implement
            // ThreadxListener or this cast throws ClassCastException.
            listener = (ThreadxListener) mContext;
            btnOpen = view.findViewById(R.id.btnOpen);
            btnDelete = view.findViewById(R.id.btnDelete);
            threadName = view.findViewById(R.id.threadName);
            creatorName = view.findViewById(R.id.creatorName);
            datetime = view.findViewById(R.id.datetime);
            adminLogo = view.findViewById(R.id.adminLogo);
        }
    }

    /**
     * Receives the bound thread and the position it had when its row was last bound.
     */
    public interface ThreadxListener {
        void onOpen(Threadx threadx, int position);
        void onDelete (Threadx threadx, int position);
    }
}
