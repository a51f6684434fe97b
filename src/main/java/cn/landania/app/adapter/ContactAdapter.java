/*
 * Lists contacts with letter headers, a fast-scroll section index and name filtering. getView
 * shows a header wherever an item's sort letters differ from the one above, and getSections
 * rebuilds the section maps from the current items. A row click either returns the name to the
 * calling at-mention screen or opens the member's home page, depending on mode. The filter
 * searches a full copy kept in filteredContacts and writes its result into contacts, the list
 * ArrayAdapter displays, so the section maps describe the items as of the last getSections call.
 */
package cn.landania.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Contact;
import cn.landania.app.ui.AtContactActivity;
import cn.landania.app.ui.utils.BitmapUtilsHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<Contact> implements SectionIndexer{
	/**
	 * Section titles in order; index 0 is always the search header, the rest are sort letters in
	 * the order they first appear.
	 */
	List<String> sectionHeaders;
    /**
     * Maps a section index to the position of its first item; filled by getSections.
     */
    private android.util.SparseIntArray sectionPositions;
    /**
     * Maps each position to its section index; filled by getSections.
     */
    private android.util.SparseIntArray positionSections;
   
    private BitmapUtils imageLoader;  
    Context context;
    /**
     * The same list passed to ArrayAdapter; the filter clears and refills it with the matches.
     */
    List<Contact> contacts;
    private int layoutResource;  
    private LayoutInflater inflater;
    public ContactFilter filter;  
    /**
     * Full copy of the contacts that the filter searches and restores from; an empty-prefix result
     * points to this list.
     */
    List<Contact> filteredContacts;  
    /**
     * MODE_AT or MODE_CHAT, taken from the constructor's last argument, decides what a row click
     * does.
     */
    private int mode;
    
    public static final int MODE_AT = 0;
    public static final int MODE_CHAT = 1;
    
    @Override
    public int getCount() {
            return super.getCount();  
    }  
  
    @Override
    public Contact getItem(int position) {
            return super.getItem(position);  
    } 
  
    @SuppressLint("SdCardPath")
	public ContactAdapter(Context context, int layoutResource, List<Contact> objs, int pFrom) {  
        super(context, layoutResource, objs);  
        this.context=context;
        this.layoutResource=layoutResource;  
        this.contacts=objs;  
        // Copy taken now; getFilter takes it again when the filter is first created.
        this.filteredContacts=new ArrayList<Contact>();  
        filteredContacts.addAll(objs);  
        inflater=LayoutInflater.from(context);  
        
        if(imageLoader==null) {  
            imageLoader=  BitmapUtilsHolder.getBitmapUtils(context);
        }  
        mode = pFrom;
    }
    
    /**
     * The filter is created once and bound to the full snapshot of the contacts, taken again
     * here since the list may be filled after the constructor.
     */
    @Override
    public Filter getFilter() {
        if(filter==null){  
            filteredContacts.clear();
            filteredContacts.addAll(contacts);
            filter=new ContactFilter(filteredContacts);  
        }  
        return filter;  
    }   
    
    
    
    @Override
    public int getPositionForSection(int section) {
            // getSections must have run first, since the maps are created there; SparseIntArray
            // gives 0 for an unknown section, so such a section scrolls to the top.
            return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
            return positionSections.get(position);
    }

    @Override
    public Object[] getSections() {
            // Rebuilds both maps from the current items. Example: sort letters A, A, B at
            // positions 1 to 3 give headers [search, A, B], sectionPositions {0:0, 1:1, 2:3} and
            // positionSections {0:0, 1:1, 2:1, 3:2}.
            this.sectionPositions = new SparseIntArray();
            this.positionSections = new SparseIntArray();
            int count = getCount();

            sectionHeaders = new ArrayList<String>();
            sectionHeaders.add(getContext().getString(R.string.search_header));
            sectionPositions.put(0, 0);
            positionSections.put(0, 0);

            // Position 0 is tied to the search section, so its sort letters never open a section;
            // a new section starts only where the letters differ from the last header added.
            for (int i=1; i<count; i++) {
                    final String index = getItem(i).getSortLetters();
                    // control itemObj duplication
                    if(null != sectionHeaders.get(sectionHeaders.size() - 1) && !sectionHeaders.get(sectionHeaders.size() - 1).equals(index)) {
                    	sectionHeaders.add(index);
                    	sectionPositions.put(sectionHeaders.size() - 1, i);
                    }
                    // Each later position takes the most recent section, so items between two
                    // letter changes share it.
                    positionSections.put(i, sectionHeaders.size() - 1);
            }

            return sectionHeaders.toArray(new String[sectionHeaders.size()]);
    }
	@Override
	public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated without a parent only when no recycled view is given; the child
            // views are looked up again on every call.
            if (view == null) {
                    view = inflater.inflate(layoutResource, null);
            }
            CircleImageView iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView header = (TextView) view.findViewById(R.id.header);
            View temp = (View) view.findViewById(R.id.view_temp);
            
            final Contact contact = getItem(position);
            if (contact == null) {
            		String name = ""+position;

            }
            String header_str = contact.getSortLetters();
            String name=contact.getName();
            String avatar=contact.getAvatar();

            // A header shows at the first row and wherever the sort letters change from the row
            // above; equal letters continue the previous group.
            if (position == 0
                            || (header_str != null && !header_str
                                            .equals(getItem(position - 1).getSortLetters()))) {
            	// An empty sort-letter value hides the header and its divider view even at a
            	// change.
            	if("".equals(header_str)) {
            		header.setVisibility(View.GONE);
            		temp.setVisibility(View.GONE);
            	}else {
            		header.setVisibility(View.VISIBLE);
            		header.setText(header_str);
            		temp.setVisibility(View.VISIBLE);
            	}
            } else {
            	header.setVisibility(View.GONE);
            	temp.setVisibility(View.GONE);
            }
            tv_name.setText(name);
            // With an empty avatar any pending load is cleared and the image is emptied.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(context)
                	.load(avatar)
                	.into(iv_avatar);
            } else {
                Glide.with(context)
                	.load((String) null)
                	.into(iv_avatar);
                iv_avatar.setImageDrawable(null);
            }
            // A new listener per bind captures the contact now shown in the recycled row.
            view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In MODE_AT the context must be the AtContactActivity that hosts this
                        // list: the picked name goes back in the at_name extra and that screen
                        // closes.
                        if(mode==MODE_AT) {
                            Intent intent=new Intent();
                            intent.putExtra("at_name", contact.getName());
                                   ((AtContactActivity)context).setResult(Activity.RESULT_OK, intent);  
                                   ((AtContactActivity)context).finish();  
                           
                        }else {
                        	// Any other mode opens the member's home by id and name.
                        	Navigator.openMemberHomeByNickname(context, contact.getId(), contact.getName());
                        }
                    }
                        
                   });  
            return view;
    }
	
	/**
	 * Filter whose performFiltering runs on a worker thread and whose publishResults runs on the
	 * UI thread; both are synchronized on the filter object.
	 */
	private class ContactFilter extends Filter {
        List<Contact> contacts=null;  
  
        public ContactFilter(List<Contact> contacts) {  
            this.contacts=contacts;  
        }  
  
        @Override  
        protected synchronized FilterResults performFiltering(CharSequence prefix) {  
            // Initiate our results object  
            FilterResults results = new FilterResults();  
            // A null source becomes an empty list, so a non-empty prefix then yields no matches.
            if(this.contacts==null) {  
                this.contacts=new ArrayList<Contact>();  
                  
            }  
              
  
            // An empty prefix restores the full copy of the contacts
            if (prefix == null || prefix.length() == 0) {  
                List<Contact> list = filteredContacts;  
                results.values = list;  
                results.count = list.size();  
            } else {  
                String prefixString = prefix.toString();  
                // Matching is case-sensitive: a name passes if it starts with the prefix or any
                // space-separated word does, so prefix Sk matches Blue Sky through its second
                // word.
                final int count = contacts.size();  
                final ArrayList<Contact> newContacts = new ArrayList<Contact>();  
  
                for (int i = 0; i < count; i++) {  
                    final Contact contact = this.contacts.get(i);  
                    final String valueText = contact.getName();  
  
                    // First match against the whole ,non-splitted value  
                    if (valueText.startsWith(prefixString)) {
                        newContacts.add(contact);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newContacts.add(contact);
                                // One match is enough; break ends the word loop so the contact is
                                // added once.
                                break;
                            }
                        }
                    }
                }  
  
                  
                results.values = newContacts;  
                results.count = newContacts.size();  
  
            }  
            return results;  
        }  
  
        /**
         * results.values is either filteredContacts or a new list, never contacts itself, so
         * clearing contacts first does not empty the values about to be copied in.
         */
        @Override  
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Get the list  
            ContactAdapter.this.contacts.clear();  
            // The filtered results overwrite the shared contacts list; the filter's source is the
            // full snapshot, so each filter searches all contacts.
            ContactAdapter.this.contacts.addAll((List<Contact>) results.values);  
            // Let the adapter know about the updated list  
            if (results.count > 0) {  
                // A non-empty result refreshes the rows; an empty one reports the data as invalid.
                notifyDataSetChanged();  
            } else {  
                notifyDataSetInvalidated();
            }  
        }  
  
    }  

}
