/*
 * Runs the right-hand panel, a ViewFlipper whose list page (0), conversation page (1) and connect
 * page (2) are switched by the methods here. The constructor looks up views, wires listeners,
 * compiles the link and location patterns, and ends in resetView, which builds the list of
 * conversations and users from ConversationStore. Opening a conversation sets currentConversation
 * and rebuilds its history bubbles, file strip and member chips. Sending validates through
 * prepareMessage, saves, redraws in place and then posts through activity.networkStatus. Image
 * attachments pass through pendingFile, set by the camera branch of onClick or by attachImage,
 * before compressAndAttachImage adds them to the conversation. Most methods read
 * currentConversation without a null check, so they need a conversation to be open.
 */
package com.mivavel.FarmRecords.rightMenu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.mivavel.FarmRecords.AppUtils;
import com.mivavel.FarmRecords.ConversationStore;
import com.mivavel.FarmRecords.FarmRecords;
import com.mivavel.FarmRecords.FullscreenDialog;
import com.mivavel.FarmRecords.R;
import com.mivavel.FarmRecords.UrlLinkMovementMethod;
import com.mivavel.cordovaplugins.DialogHelper;
import com.mivavel.data.Member;
import com.mivavel.data.Message;
import com.mivavel.data.MessageThread;
import com.mivavel.data.Notice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Manages the conversation view which is displayed in the right menu of the app
public class ConversationPanel implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Filter text that refresh applies again after the list adapter is rebuilt; being static, it
	 * is one value shared by every panel instance.
	 */
	static String lastSearch = "";

	FarmRecords activity;
	EditText messageBox;
	/**
	 * Replaced by a new adapter on every populateConversationList call, so a reference kept
	 * elsewhere stops matching the list on screen.
	 */
	public RightMenuAdapter conversationAdapter;
	private ImageView attachImageButton;
	EditText connectEmailField;
	private EditText searchBox;

	private View sendButton;
	private View backButton;
	private View connectBackButton;
	private View attachLocationButton;
	private View connectUsersButton;
	/**
	 * Holds the swipe state and direction of the list; animateRemove reads the direction and
	 * onItemClick reads both, so it must be the list's touch listener when items are clicked.
	 */
	private SwipeTouchListener swipeListener;
	private ListView conversationListView;
	private EditText connectMessageField;
	/**
	 * Recreated on each showAttachDialog call; compressAndAttachImage dismisses it, so it must
	 * have been shown before an image is attached.
	 */
	private FullscreenDialog attachDialog;
	/**
	 * Point to the buttons of the latest attach dialog; onClick recognises them by identity.
	 */
	private Button cameraButton;
	private Button galleryButton;
	
	//the currently visible conversation
	public MessageThread currentConversation;
	private GridLayout includedUsersGrid;
	private ScrollView historyScroll;
	private ScrollView parentScroll;
	
	/**the flipper between the list, conversation and connect pages*/
	public ViewFlipper rightMenuFlipper;
	/**
	 * Compiled once in the constructor and used only by linkify.
	 */
	private Pattern locationPattern;
	private Pattern linkPattern;

    /**
     * Each audio click stops and releases the current player and creates a new one, so only one
     * clip plays at a time.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private ValueHolder busyFlag = ValueHolder.of(false);

	/**
	 * These three strings are shown as toast text, and sendCurrentMessage also matches the title
	 * text to decide whether to focus the title field.
	 */
	private String titleRequiredMessage = "Enter a title before sending";
	private String messageRequiredMessage = "Enter a message text before sending";
	private String userRequiredMessage = "Please add a user";

    //File being attached to the current conversation
    public Notice pendingFile;
    //Used to name files uniquely
    private int fileCounter = 1;

	private boolean dirty = false;

	/**
	 * Set just before a create request is sent for a conversation not yet on the server; while it
	 * is true, further sends of such a conversation skip the request. The callback passed with
	 * that request receives this panel.
	 */
	boolean sendingInProgress = false;
    //Handler used to run a runnable on the UI thread
    Handler handler;
	/**
	 * Created once and reused; shown each time the attach-location button is pressed.
	 */
	ProgressDialog locationDialog;
	/**
	 * Keyed by user id. removeUser lets a chip click remove a member whose id is here and then
	 * drops the entry; sendCurrentMessage clears every entry after a valid send.
	 */
	HashMap pendingRemovals;
	boolean acquiringLocation;
	
	/**
	 * Every view is found through activity.findViewById, so the activity's layout must already be
	 * set when this runs.
	 */
	public ConversationPanel(FarmRecords activity) {
		this.activity = activity;
        handler = new Handler();

		//Find and store the views that will be referenced often
		backButton = (View) activity.findViewById(R.id.backToMessageList);
		backButton.setOnClickListener(this);
		backButton = (View) activity.findViewById(R.id.backToMessageList);
		backButton.setOnClickListener(this);
		
		connectBackButton = (View) activity.findViewById(R.id.connectBackBtn);
		connectBackButton.setOnClickListener(this);
		
		attachLocationButton = (View) activity.findViewById(R.id.attach_locationBtn);
		attachLocationButton.setOnClickListener(this);
		
		connectEmailField = (EditText) activity.findViewById(R.id.connectUsersEmailEt);
		
		connectMessageField = (EditText) activity.findViewById(R.id.connectUsersMessageEt);
		
		connectUsersButton = (View) activity.findViewById(R.id.connectUsersBtn);
		connectUsersButton.setOnClickListener(this);
		
		sendButton = activity.findViewById(R.id.sendMessage);
		sendButton.setOnClickListener(this);

		messageBox = (EditText) activity.findViewById(R.id.conversationMessageBox);

		attachImageButton = (ImageView) activity.findViewById(R.id.attach_imageBtn);
		attachImageButton.setOnClickListener(this);

		// The list view holds conversation rows followed by user rows, both built in
		// populateConversationList.
		conversationListView = (ListView) this.activity.findViewById(R.id.leftMenuListView);
		//Setup the left to right and right to left swiping on the message groups
		swipeListener = new SwipeTouchListener();
		conversationListView.setOnTouchListener(swipeListener);

		rightMenuFlipper = (ViewFlipper) this.activity.findViewById(R.id.rightMenu);

		includedUsersGrid = (GridLayout) this.activity.findViewById(R.id.includedUsers);

		historyScroll = (ScrollView) this.activity.findViewById(R.id.conversationalHistoryBox);
		parentScroll = (ScrollView) this.activity.findViewById(R.id.conversationalParentScrollView);

		//Touch handling for the parent scroll view of the conversation
		parentScroll.setOnTouchListener(new ParentTouchListener(this));
		//Touch handling for the message history
		historyScroll.setOnTouchListener(new HideKeyboardTouchListener(this));

		// Matches digits, dots, colons and minus signs inside a mapLocation tag and captures them.
		// For example, a tag holding 45.1:-93.2 captures "45.1:-93.2", which linkify turns into
		// "45.1,-93.2".
		String lat = "[0-9.:\\-]+";
		String location = "<mapLocation>(" + lat + ")</mapLocation>";
		locationPattern = Pattern.compile(location);

		String char1 = "[^\\s]+";
		String linkRegex = "(?:www\\.|http)" + char1;
		linkPattern = Pattern.compile(linkRegex);

        searchBox = (EditText) this.activity.findViewById(R.id.searchUsersAndConversations);
        searchBox.addTextChangedListener(new SearchTextWatcher(this));

        historyScroll.setOnClickListener(this);

		// Raw map; removeUser looks it up by user id.
		pendingRemovals = new HashMap();
		acquiringLocation = false;

		// The title is fixed here; the same dialog object is shown again on every location
		// request.
		locationDialog = new ProgressDialog(activity);
		locationDialog.setTitle("Acquiring location...");

		//Make sure we start out on the message list
        resetView();
	}
	
	//Slide the list item out sideways while fading it out
	void animateRemove(final View viewToMove)
	{
		// The tag is read before animating so the removal listener knows which list item to delete
		// once the fade ends.
		final ListItemTag itemTag = (ListItemTag) viewToMove.getTag();
		
		// By default the item slides right by its own width; a right-to-left swipe makes it slide
		// left by the same distance instead.
		ObjectAnimator animX = ObjectAnimator.ofFloat(viewToMove, "TranslationX", viewToMove.getWidth());			
		if(swipeListener.getDirection() == SwipeDirection.RL)
		{
			animX = ObjectAnimator.ofFloat(viewToMove, "TranslationX", -viewToMove.getWidth());			
		}
		
		// The alpha animation carries the removal listener and runs for 300 ms, so the item is
		// removed only after it has faded out.
		ObjectAnimator animY = ObjectAnimator.ofFloat(viewToMove, "alpha", 0);
		animY.addListener(
				new RemoveAnimationListener(this, itemTag));
		animY.setDuration(300).start();
		animX.start();
	}

	/**
	 * Builds one bubble for a message and appends it to the history view, in one of three styles:
	 * the owner's own messages (green, right), server notices with sender id -500 (gray text, no
	 * header), and everyone else (charcoal, left).
	 */
	private void addMessage(Message message){
		String messageFrom;

		LinearLayout historyView = (LinearLayout) activity.findViewById(R.id.messageHistoryView);

		LinearLayout messageContainer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.message, null);

		TextView messageViewBody = (TextView) messageContainer.findViewById(R.id.messageBody);
		messageViewBody.setMovementMethod(UrlLinkMovementMethod.getInstance());
		TextView messageSenderView = (TextView) messageContainer.findViewById(R.id.messageFrom);

        // The header uses the sender's name from userData. A timestamp of 0, which prepareMessage
        // gives to newly typed messages, is shown as the current time.
        if(ConversationStore.userData.get(message.getSenderId()) != null) {
            long timeMillis = message.getTimestamp();
            if(timeMillis == 0){
                timeMillis = System.currentTimeMillis();
            }
            messageSenderView.setText(ConversationStore.userData.get(message.getSenderId()).getName() + " on " +
                    AppUtils.formatDate(timeMillis));
        } else {
            messageSenderView.setText("Unknown user");
        }
        // linkify escapes the text and adds anchors, and the movement method makes those anchors
        // clickable.
        messageViewBody.setText(Html.fromHtml(linkify(message.getText())));
        messageContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if(message.getSenderId() == ConversationStore.userId) {

            messageContainer.setBackgroundResource(R.drawable.message_bubble_green);
            messageContainer.setGravity(Gravity.LEFT);

            messageViewBody.setTextColor(Color.BLACK);
            messageSenderView.setTextColor(Color.BLACK);
            ((LinearLayout.LayoutParams) messageContainer.getLayoutParams()).gravity = Gravity.RIGHT;
        } else
        //If the message is from the server and should be displayed in gray
        if(message.getSenderId() == -500){
            messageContainer.setGravity(Gravity.LEFT);
            String text = message.getText();

            // The first word, minus its first character, must parse as a user id: a first word
            // "@42" gives 42. A first word that does not parse throws NumberFormatException.
            String name = text.split(" ")[0];
            name = name.substring(1);
            int senderId  = Integer.parseInt(name);
            // Any notice containing "left" removes that member from currentConversation while it
            // is being drawn, so this depends on currentConversation already being set, as
            // openConversation does before adding messages.
            if(text.contains("left")){
                currentConversation.removeMemberById(senderId);
            }
            // Every occurrence of the id digits in the text is replaced by the member's name, or
            // by "Unknown user" when the id is not in userData.
            text = text.replace(Integer.toString(senderId), ConversationStore.userData.containsKey(senderId) ? ConversationStore.userData.get(senderId).getName() : "Unknown user");
            // This plain text replaces the HTML set above, so server notices get no links.
            messageViewBody.setText(text);
            messageViewBody.setTextColor(Color.DKGRAY);
            messageSenderView.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) messageContainer.getLayoutParams()).gravity = Gravity.LEFT;
        } else {
            messageContainer.setBackgroundResource(R.drawable.message_bubble_charcoal);
            messageContainer.setGravity(Gravity.RIGHT);
            ((LinearLayout.LayoutParams) messageContainer.getLayoutParams()).gravity = Gravity.LEFT;
        }

        historyView.addView(messageContainer);

		// Every appended bubble schedules its own scroll, so a long history posts one scroll per
		// message.
		scrollHistoryToBottom();
	}

	/**
	 * Returns HTML for Html.fromHtml: all user text is HTML-escaped, and either one map location
	 * or every web-looking token becomes an anchor.
	 */
	private String linkify(String message){

		// When the location tag is present, only the first location match becomes a link and
		// ordinary URLs in the same message stay plain text.
		if(message.contains("<mapLocation>")) {

			Matcher m = locationPattern.matcher(message);

			if (m.find()) {

				String coordinates = m.group(1).replace(":", ",");
				// Builds a geo URI that both centres on and queries the coordinates at zoom 19,
				// shown as the link text "Show Location".
				String theLink = "<a href=\"geo:"+coordinates+"?q="+coordinates+"&z=19\">Show Location</a>";
				return TextUtils.htmlEncode(message.substring(0, m.start())) + theLink
						+ TextUtils.htmlEncode(message.substring(m.end()));
			}

			// The tag text is present but the pattern did not match, for example letters inside
			// the tag, so the whole message is only escaped.
			return TextUtils.htmlEncode(message);

		} else {

			Matcher m = linkPattern.matcher(message);
			StringBuilder result = new StringBuilder();
			int last = 0;

			while (m.find()) {
				result.append(TextUtils.htmlEncode(message.substring(last, m.start())));
				String link = TextUtils.htmlEncode(m.group(0));
				result.append("<a href=\"").append(link).append("\">").append(link).append("</a>");
				last = m.end();
			}
			// Appends the tail after the last match; with no matches, last stays 0 and the whole
			// message is escaped.
			result.append(TextUtils.htmlEncode(message.substring(last)));

			return result.toString();
		}
	}

	/**
	 * Posting the scroll defers it until the views just added have been laid out, so the scroll
	 * reaches the real bottom.
	 */
	private void scrollHistoryToBottom(){
        final ScrollView scrollview = (ScrollView) activity.findViewById(R.id.conversationalHistoryBox);
        scrollview.post(new ScrollToBottomRunnable(this, scrollview));
	}

	/**
	 * A new dialog is built on every call and the button fields are overwritten, so onClick only
	 * recognises the buttons of the latest dialog.
	 */
	private void showAttachDialog(){
		attachDialog = new FullscreenDialog(activity, R.layout.dialog_attach_image);

		cameraButton = (Button) attachDialog.findViewById(R.id.dialog_source_camera);
		cameraButton.setOnClickListener(this);

		galleryButton = (Button) attachDialog.findViewById(R.id.dialog_source_gallery);
		galleryButton.setOnClickListener(this);
		attachDialog.show();
	}

	/**
	 * Connects the in-conversation user search field to a watcher that is given the results area
	 * and the field itself; it runs on every openConversation.
	 */
	private void setupUserSearch(){

		EditText searchArea = (EditText) activity.findViewById(R.id.searchUsersInConversationTextView);
		LinearLayout resultsArea = (LinearLayout) activity.findViewById(R.id.conversationUserSearchResults);			

		searchArea.addTextChangedListener(new UserSearchWatcher(this, resultsArea, searchArea));
	}

	//Make sure that this conversation is complete and valid,
	//returns an empty string if it is okay
    public String prepareMessage(MessageThread conversation, String imagePathAndFileName){
		// Checks run in order (title, then text or image, then members), and the first failure is
		// returned without changing the conversation.
		String errorMessage = "";
		EditText conTitle = (EditText) activity.findViewById(R.id.conversationTitle);
		// A title containing only spaces passes, since only emptiness is tested.
		if(conTitle.getText().toString().isEmpty() || conTitle.getText().toString() == null)
		{
			errorMessage = titleRequiredMessage;
			return errorMessage;
		}
		if(messageBox.getText().toString().isEmpty() && imagePathAndFileName == null){
			errorMessage = messageRequiredMessage;
			return errorMessage;
		}
		// A member list of size 1 holds only the creator, for example right after
		// createConversation, and gives "Please add a user".
		if(conversation.getMembers().size() <= 1){
			errorMessage = userRequiredMessage;
			return errorMessage;
		}

		//errorMesage is going to be empty for a valid conversation when the code reaches this point

        conversation.setSubject(conTitle.getText().toString());

		// When both text and an image path are given, the path becomes the message text and the
		// typed text is dropped. Each successful call appends a new message with timestamp 0, so
		// calling it twice adds the message twice.
		if(!messageBox.getText().toString().isEmpty() || (imagePathAndFileName != null && !imagePathAndFileName.isEmpty())) {
			conversation.addMessage(new Message(ConversationStore.userId,
                    imagePathAndFileName == null || imagePathAndFileName.isEmpty() ? messageBox.getText().toString() : imagePathAndFileName, 0));
		}
		return errorMessage;
	}

	/**
	 * Called before the history is drawn again so that messages are not shown twice.
	 */
	public void clearMessageHistory(){
		LinearLayout historyView = (LinearLayout) this.activity.findViewById(R.id.messageHistoryView);
		historyView.removeAllViews();
	}
	
	//add a view similar to those shown in the message history
	//to the area where comments can be viewed and added
	public void addFileView(Notice pendingFile){
		// Each file becomes a thumbnail row followed by a 2-pixel divider in the conversation's
		// file strip.
		LinearLayout fileContainer = (LinearLayout) this.activity.findViewById(R.id.conversationFiles);
		
		View smallFile = this.activity.getLayoutInflater().inflate(R.layout.small_file_with_thumbnail, null);
		// The notice title holds the file path; the LabelHolder tag is how onClick recognises a
		// file row and finds the file to open or play.
		smallFile.setTag(new LabelHolder(this, pendingFile.getTitle()));	
		
		ImageView theImage = (ImageView) smallFile.findViewById(R.id.thumbnail);
		
		Bitmap thumb = null;
		
		// A body of "audio" gets the scaled audio icon with padding; any other body is decoded
		// from the path as an image sampled to the 40-size box.
		if(pendingFile.getBody().equals("audio")){
			Bitmap audio = BitmapFactory.decodeResource(activity.getResources(), R.drawable.audio_file_icon);
			thumb = Bitmap.createScaledBitmap(audio, (int)AppUtils.getDefaultTextSize(30.0), (int)AppUtils.getDefaultTextSize(30.0), false);	
			theImage.setPadding((int)AppUtils.getDefaultTextSize(3.0), (int)AppUtils.getDefaultTextSize(3.0), 
					(int)AppUtils.getDefaultTextSize(3.0), (int)AppUtils.getDefaultTextSize(3.0));
		} else { 
			thumb = AppUtils.decodeSampledBitmap(pendingFile.getTitle(), 
					(int)AppUtils.getDefaultTextSize(40.0), (int)AppUtils.getDefaultTextSize(40.0));
		}
				
		theImage.setImageBitmap(thumb);
		
		TextView fileName = (TextView) smallFile.findViewById(R.id.text);
		// The label shows a running number, not the file name; openConversation and
		// refreshConversation reset the counter to 1, so labels read File: 1, File: 2 in notice
		// order.
		fileName.setText("File: " + String.valueOf(fileCounter));
        fileCounter++;
		
		View divider = new View(this.activity);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
		divider.setLayoutParams(params);
		divider.setBackgroundColor(activity.getResources().getColor(R.color.menu_dark_gray));
		fileContainer.addView(smallFile);
		fileContainer.addView(divider);
		smallFile.setOnClickListener(this);
	}
	
	//add a view to the grid with users that are included in the 
	//current conversation
	public void addUserChip(Member user){
		
		// The chip's tag is the Member itself; onClick recognises chip clicks by that tag and
		// passes them to removeUser.
		TextView thisChip = new TextView(this.activity);
		thisChip.setBackgroundColor(this.activity.getResources().getColor(R.color.menu_lightest_gray));
		thisChip.setPadding(AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3));
		
		GridLayout.LayoutParams layout = new GridLayout.LayoutParams();

		layout.setMargins(AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3), AppUtils.dpToPx(3));
		thisChip.setLayoutParams(layout);
		thisChip.setText(user.getName());
		thisChip.setGravity(Gravity.CENTER);
		this.includedUsersGrid.addView(thisChip);
		thisChip.setTag(user);

		thisChip.setOnClickListener(this);
	}

	//If the conversation has members and this phone owner or offline delete has been indicated, remove 
	//the user from this conversation
	public void removeUser(Member user, View theUserChipButton){

		// Removal goes ahead only if the conversation is not empty and the user is the owner, or
		// is in pendingRemovals, or is listed under this thread in offlineData; otherwise a chip
		// click does nothing.
		if(!currentConversation.isEmpty() && (user.getUserId() == ConversationStore.userId || 
				pendingRemovals.containsKey(user.getUserId()) || (ConversationStore.offlineData.containsKey(currentConversation.threadId) &&
				((ArrayList<Integer>)ConversationStore.offlineData.get(currentConversation.threadId)).contains(user.getUserId())))){
			// The server request is sent first, and the local removal, save and list rebuild below
			// go ahead without waiting for its callback.
			activity.networkStatus.removeUserFromConversation(currentConversation.threadId, user.getUserId(), new RemoveMemberCallback(this, user));
			pendingRemovals.remove(user.getUserId());

			currentConversation.removeMember(user);
			ConversationStore.saveConversationData();
			// The chip is hidden rather than removed from the grid; openConversation and
			// refreshConversation rebuild the grid without it.
			theUserChipButton.setVisibility(View.GONE);
            //Update the list to accurately show who is still in the conversation
			populateConversationList();
            theUserChipButton.invalidate();

			// If nobody remains, or only the owner remains, the conversation is deleted from the
			// store and the panel goes back to the list.
			if(currentConversation.getMembers().size() == 0 || (currentConversation.getMembers().size() == 1 &&
					currentConversation.getMembers().get(0).getUserId() == ConversationStore.userId)){
				ConversationStore.deleteConversation(currentConversation.threadId);
				closeConversation();

                new AlertDialog.Builder(activity)
                        .setTitle("No users, conversation deleted.")
                        .show();
			}

			// On self-removal, prepareMessage copies the title field into the subject and appends
			// any typed text as a last message before the view returns to the list.
			if(user.getUserId() == ConversationStore.userId){
                prepareMessage(currentConversation, null);
                resetView();

                new AlertDialog.Builder(activity)
                        .setTitle("You have removed yourself from the conversation.")
                        .show();
			}
		}
	}

    public void attachImage(String pathAndFileName){
        // Attachments are stored under storageDir/conversations/<ownerId>/<threadId>/, the same
        // layout the camera branch of onClick uses.
        String conversationDir = FarmRecords.storageDir + "conversations/" +
                ConversationStore.userId + "/" + currentConversation.threadId + "/";

        String fileDate = String.valueOf(System.currentTimeMillis());
        // The name is the current millisecond count, the owner id and "_image_" before ".jpg",
        // such as <millis>_7_image_.jpg for owner 7.
        String fileName = fileDate + "_" + ConversationStore.userId +"_image_" + ".jpg";
        String fullPath = conversationDir + fileName;

        if(fullPath.startsWith("file")){
            fullPath = fullPath.substring(7);
        }

        pendingFile = new Notice(fullPath, "image", 0);

        File dirMaker = new File(conversationDir);
        // The directory must exist before the copy below writes into it.
        dirMaker.mkdirs();

        // A failed copy is logged and nothing is attached.
        try {
            AppUtils.copyFile(pathAndFileName, pendingFile.getTitle());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The copy now sits at pendingFile's path, which compressAndAttachImage shrinks in place
        // and attaches.
        compressAndAttachImage();
    }

	public void createConversation(String title, String message, String imagePathAndFileName, String audioPathAndFileName) {
        // Each non-empty image or audio path becomes a notice with timestamp 0, which
        // sendCurrentMessage treats as not yet sent.
        ArrayList<Notice> attachedFiles = new ArrayList<>();
        if(imagePathAndFileName != null && !imagePathAndFileName.equals("")){
            attachedFiles.add(new Notice(imagePathAndFileName, "image", 0));
        }
        if(audioPathAndFileName != null && !audioPathAndFileName.equals("")){
            attachedFiles.add(new Notice(audioPathAndFileName, "audio", 0));
        }

        //Create the conversation and navigate to the conversation area
		MessageThread currentConversation = new MessageThread(MessageThread.nextThreadId(), new Member[]{ConversationStore.userData.get(ConversationStore.userId)}, 
				title, new ArrayList<Message>(), attachedFiles);
		
		ConversationStore.conversationData.put(currentConversation.threadId, currentConversation);
		
		// Passing false for scrollOnly flips to the conversation page, and openConversation also
		// clears the message box.
		openConversation(currentConversation.threadId, true, false);

        //Preserve any text that was already in the message box
        this.messageBox.setText(message);
	}

	//open an existing conversation
	public void openConversation(String uuid, boolean showAsList, boolean scrollOnly) {

        // Restarts the File: N labels for the files about to be drawn.
        fileCounter = 1;

		// With scrollOnly the current page is kept and only scrolled; sendCurrentMessage uses this
		// to redraw after sending.
		if(!scrollOnly) {
            rightMenuFlipper.setDisplayedChild(1);
        } else {
			scrollHistoryToBottom();
		}

		this.clearMessageHistory();

		// For an unknown id the history has already been cleared and the page may have flipped,
		// but currentConversation keeps its previous value.
		MessageThread conversation = ConversationStore.conversationData.get(uuid);
		if(conversation != null) {
			currentConversation = conversation;

            currentConversation.markRead();
			final TextView conversationTitle = (TextView) this.activity.findViewById(R.id.conversationTitle);
			conversationTitle.setText(currentConversation.getSubject());
			// The title field can be edited only while the subject is empty, so a subject cannot
			// be changed once it is set.
			if (!(currentConversation.getSubject().isEmpty())) {
				conversationTitle.setEnabled(false);
			} else {
				conversationTitle.setEnabled(true);
			}
			LinearLayout fileContainer = (LinearLayout) this.activity.findViewById(R.id.conversationFiles);
			fileContainer.removeAllViews();

			for (Notice file : currentConversation.getNotices()) {
				addFileView(file);
			}

			//Add a chip for every other member of the conversation
			this.includedUsersGrid.removeAllViews();
			for(Member user : currentConversation.getMembers()){
				if(user != null && user.getUserId() != ConversationStore.userId) {
					addUserChip(user);
				}
			}

			//Don't keep any drafts on screen when opening a conversation
			messageBox.setText("");
			// The hint is set again because the draft was just cleared; createConversation puts
			// text back afterwards if it has any.
			messageBox.setHint(activity.getString(R.string.new_message));
			ArrayList<Message> messages = currentConversation.getMessages();
			for (Message message : messages) {
				addMessage(message);
			}

			// Runs on every open, so each opened conversation gets the search listener again.
			setupUserSearch();

			scrollHistoryToBottom();
		}
	}

	//Compress the attached image
    public void compressAndAttachImage(){

        // Needs attachDialog to have been created by showAttachDialog and pendingFile to be set.
        this.attachDialog.dismiss();

        // The notice is added before compressing, so it stays attached even if decoding or writing
        // fails below.
        currentConversation.addNotice(pendingFile);

        String imagePath = pendingFile.getTitle();

        //Compress the image to an appropriate size
        if(imagePath.startsWith("file")){
            imagePath = imagePath.substring(7);
        }

        // The image is scaled by height to three quarters of the screen height: on a
        // 1920-pixel-high screen, to 1440 pixels.
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        image = AppUtils.scaleBitmap(activity, AppUtils.getScreenRect().height() * .75f, image, AppUtils.SCALE_BY_HEIGHT);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imagePath);
            // Overwrites the same file as JPEG at quality 70, so the stored attachment is the
            // reduced image.
            image.compress(Bitmap.CompressFormat.JPEG, 70, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the stream failed, out is still null and the error from close is
                // swallowed by this catch.
                out.close();
            } catch (Throwable ignore) {}
        }

        addFileView(pendingFile);
    }

	//start a new conversation with a member of the organization
	public void startConversationWith(Member user) {
		ArrayList<Notice> attachedFiles = new ArrayList<Notice>();
		// The thread starts with two members, the chosen user and the owner, and an empty subject,
		// so the title field stays editable.
		MessageThread currentConversation = new MessageThread(MessageThread.nextThreadId(), 
				new Member[]{user, ConversationStore.userData.get(ConversationStore.userId)}, 
				"", new ArrayList<Message>(), attachedFiles);
		
		ConversationStore.conversationData.put(currentConversation.threadId, currentConversation);
		openConversation(currentConversation.threadId, true, false);
        // Saved at once, unlike createConversation, which leaves saving to the later send.
        ConversationStore.saveConversationData();
	}
	
	//Rebuild the message history, files and member chips of the current conversation
	public void refreshConversation(){
		// Redraws history, files and chips for the open conversation without changing the page,
		// marking it read, or touching the title or message box, so a draft survives.
		LinearLayout historyView = (LinearLayout) this.activity.findViewById(R.id.messageHistoryView);

		historyView.removeAllViews();
		
		//Add new notices, messages, and members
		
		if(currentConversation != null) {
			ArrayList<Notice> updatedNotices = currentConversation.getNotices();
			ArrayList<Message> updatedMessages = currentConversation.getMessages();
			ArrayList<Member> updatedMembers = currentConversation.getMembers();

			LinearLayout fileContainer = (LinearLayout) this.activity.findViewById(R.id.conversationFiles);
			fileContainer.removeAllViews();

            // Resetting the counter keeps the labels at File: 1, File: 2 after every refresh.
            fileCounter = 1;
			for (Notice file : updatedNotices) {
				addFileView(file);
			}

			for (Message message : updatedMessages) {
				// Null messages are skipped here, so they never reach addMessage.
				if (message != null) {
					this.addMessage(message);
				}
			}

			this.includedUsersGrid.removeAllViews();
			for (Member user : updatedMembers) {
				if (user != null && user.getUserId() != ConversationStore.userId) {
					addUserChip(user);
				}
			}
		}
	}

	//Rebuild the list, keeping the search, and the open conversation
	public void refresh(){
		// The list must be rebuilt before the filter is applied, because the new adapter starts
		// unfiltered.
		populateConversationList();
		conversationAdapter.getFilter().filter(lastSearch);
		refreshConversation();
	}

	//Open a new conversation with the users (ids separated by commas), subject and message the page gives;
	//for type "image" or "audio" the message is the path of the file to attach
	public void openConversation(String userIds, String subject, String message, String type) {
		// For type "image", message "/x/p.jpg" leads to createConversation(subject, "",
		// "/x/p.jpg", null); for any other type the message is kept as text.
		boolean isFile = type.equals("image") || type.equals("audio");
		createConversation(subject, isFile ? "" : message, type.equals("image") ? message : null, type.equals("audio") ? message : null);
		// Ids are trimmed and parsed, so "3, 8" adds users 3 and 8; a non-numeric entry throws
		// NumberFormatException, while unknown ids and the owner are skipped.
		for (String id : userIds.split(",")) {
			Member user = ConversationStore.userData.get(Integer.parseInt(id.trim()));
			if (user != null && user.getUserId() != ConversationStore.userId) {
				// Members are added after createConversation has already drawn the chip grid, so
				// their chips are added directly here; nothing is saved at this point.
				currentConversation.addMember(user);
				addUserChip(user);
			}
		}
	}

    public void populateConversationList(){
    	this.conversationAdapter = new RightMenuAdapter(this.activity);

		// This delete listener's touch handler is replaced by swipeListener at the end of the
		// method, leaving only its scroll listener on the list.
		SwipeDeleteTouchListener deleteCaller = new SwipeDeleteTouchListener(this.conversationListView, new BatchDeleteListener(this));
		this.conversationListView.setOnTouchListener(deleteCaller);
		this.conversationListView.setOnScrollListener(deleteCaller.makeScrollListener());
		
		this.conversationAdapter.addTitle("Conversations");
		
		//If you are still in the message thread add it
		for(String uuid : ConversationStore.conversationData.keySet()){
			// A thread is listed only if the owner is among its members, so threads the owner has
			// left are hidden.
			boolean isInThread = false;
			for(Member user: ConversationStore.conversationData.get(uuid).getMembers()){
				if(user != null && user.getUserId() == ConversationStore.userId){
					isInThread = true;
				}
			}

			if(isInThread) {
                String lastMessage = ConversationStore.conversationData.get(uuid).getPreview();
					this.conversationAdapter.addRow(new ListItemTag(ConversationStore.conversationData.get(uuid).threadId, 1, 
							ConversationStore.conversationData.get(uuid).getSubject(), 
							lastMessage, 
							1, ConversationStore.conversationData.get(uuid).lastActivity));
			}
		}
		
		//Add user names which can be selected to initiate a new conversation
		this.conversationAdapter.addTitle("Users");

		ArrayList<Member> users = new ArrayList<Member>();

		for(Member user: ConversationStore.userData.values()){
			users.add(user);
		}

		// Users are sorted with ItemComparator before their rows are added under the "Users"
		// title.
		Collections.sort(users, new ItemComparator(this));

		for(Member user: users){
			// The owner is left out of the user rows, so the owner cannot start a conversation
			// with themselves.
			if(ConversationStore.userId != user.getUserId()){
				this.conversationAdapter.addRow(new ListItemTag(Integer.toString(user.getUserId()), 0, user.getName(), user.getAlias() , user.getRole(), 0));
			}
		}
		
		this.conversationListView.setAdapter(this.conversationAdapter);
		// swipeListener must be the final touch listener, because onItemClick reads its swipe
		// state to tell a swipe from a tap.
		this.conversationListView.setOnTouchListener(this.swipeListener);
		this.conversationListView.setOnItemClickListener(this);
    }

	//show the basic conversation View
    public void resetView(){
    	// Uses the message box's window token, so the keyboard is hidden whichever field had it
    	// open.
    	hideKeyboard();
		populateConversationList();
		this.searchBox.setText("");
		rightMenuFlipper.setDisplayedChild(0);
	}
    
    public void sendCurrentMessage(){
        // On success this also sets the subject and appends the typed text as a new message.
        final String errorMessage = prepareMessage(currentConversation, null);
        // The reference comparison holds because the success value is the literal "" assigned at
        // the top of prepareMessage, and a string literal is interned.
        if(errorMessage == "") {
            ConversationStore.saveConversationData();
            // Redraws the conversation in place, scrolling only, so the new message appears before
            // the network call.
            openConversation(currentConversation.threadId, false, true);
            //If this conversation is not on the server, send a new one,
            //If it is, add a new comment
            if(currentConversation.threadId.length() > 5){
                // If the newest notice has a timestamp of 0 or less, the full message and notice
                // lists are sent; otherwise only the last message is sent, by index: with 4
                // messages the index is 3.
                if(!(currentConversation.getNotices().size() == 0) && currentConversation.getNotices().get(currentConversation.getNotices().size()-1).getTimestamp() <= 0){
                    activity.networkStatus.sendMessages(currentConversation.threadId,
                            currentConversation.getMessages(), currentConversation.getNotices());
                } else{
                    activity.networkStatus.sendMessage(currentConversation.threadId,
                            currentConversation.getMessages().size() - 1);
                }
            } else {
				if(!sendingInProgress) {
					// The id array includes every member, the owner among them.
					int[] userIds = new int[currentConversation.getMembers().size()];
					for (int i = 0; i < currentConversation.getMembers().size(); i++) {
						userIds[i] = (currentConversation.getMembers().get(i).getUserId());
					}
					sendingInProgress = true;
					activity.networkStatus.createConversation(currentConversation.getSubject(), userIds, currentConversation.threadId, currentConversation.getMessages(), currentConversation.getNotices(),
							new ResetFlagCallback(this));
				}
            }

            pendingRemovals.clear();

        } else {

            Toast errorToast = Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG);
            errorToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            errorToast.show();
            // Only a missing title moves focus to the title field and forces the keyboard open;
            // other errors show only the toast.
            if (errorMessage.contains(titleRequiredMessage)) {
                final EditText title = (EditText) activity.findViewById(R.id.conversationTitle);
                title.requestFocus();
                //Show the keyboard

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }
    }

    //close the conversation and show the list of conversations
    public void closeConversation(){

		// An empty thread is removed both through deleteConversation and from the in-memory map
		// before the list is rebuilt.
		if(currentConversation != null && currentConversation.isEmpty()){

			ConversationStore.deleteConversation(currentConversation.threadId);
				ConversationStore.conversationData.remove(currentConversation.threadId);
		}
		currentConversation = null;
		resetView();
    }

	public void hideKeyboard(){

		// Uses the message box's window token, so the keyboard is hidden whichever field had it
		// open.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(messageBox.getWindowToken(), 0);
	}

	/**
	 * Returns true if a page other than the list was showing. Unlike closeConversation, it neither
	 * rebuilds the list nor hides the keyboard.
	 */
	public boolean closeIfOpen(){
		boolean wasOpen = false;
		if(this.rightMenuFlipper.getDisplayedChild() != 0){
			//remove an empty thread when leaving it
			if(currentConversation != null && currentConversation.isEmpty()){

				ConversationStore.deleteConversation(currentConversation.threadId);
				ConversationStore.conversationData.remove(currentConversation.threadId);
			}
			currentConversation = null;
			rightMenuFlipper.setDisplayedChild(0);
			wasOpen = true;
		}
		return wasOpen;
	}

	//Respond to clicking on buttons, conversation items, etc.
	@Override
	public void onClick(View v) {
		// Buttons are matched by identity and chips and file rows by their tag type. The Member
		// tag check comes before the camera and gallery checks, so a view tagged with a Member
		// always goes to removeUser.
		if(this.backButton == v){
			this.closeConversation();
		} else if(this.sendButton == v){
			this.sendCurrentMessage();
		} else if(v.getTag() instanceof Member){
			//If a user chip was pressed remove the user from this conversation
			this.removeUser((Member)v.getTag(),(View)v);
		} else if(v == this.attachImageButton){
				showAttachDialog();
		} else if(this.cameraButton == v){
			//Save the full-size photo so we can create a thumbnail

			final String saveFolder = FarmRecords.storageDir + "conversations/" +
					ConversationStore.userId + "/" + this.currentConversation.threadId + "/";

			String fileDate = String.valueOf(System.currentTimeMillis());
			String fileName = fileDate + "_" + ConversationStore.userId +"_image_" + ".jpg";
			File saveDir = new File(saveFolder);
			saveDir.mkdirs();
			File pictureFile = new File(saveFolder, fileName);
			Uri uri =  Uri.fromFile(pictureFile);

            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            pendingFile = new Notice(uri.toString().substring(7), "image", 0);
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            pictureIntent.putExtra("key_conversation_id", currentConversation.threadId);
			// The camera and gallery results are told apart by request codes 0 and 232.
			activity.startActivityForResult(pictureIntent, 0);
		} else if(this.galleryButton == v){
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(photoPickerIntent, 232);
		} else if(v.getTag()  instanceof LabelHolder){
			File newFile = new File(((LabelHolder)v.getTag()).label);
			String fileName = ((LabelHolder)v.getTag()).label;
			if(fileName.startsWith("file")){
				newFile = new File(fileName.substring(7));
			}
			
			//if this file does not exist (for example it is being downloaded)
			//give a toast message
			if(!newFile.exists()){
				Toast noFileToast = Toast.makeText(activity, "File does not exist. May not have been downloaded, consider refreshing app.", Toast.LENGTH_LONG);
				noFileToast.show();
			} else {
				String extension = AppUtils.getFileExtension(newFile.toString());
				// Extensions containing 3gp or wav are played as audio; any other file is decoded
				// and shown as an image in a fullscreen dialog.
				if(extension.contains("3gp") || extension.contains("wav")) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
					try {
						mediaPlayer.setDataSource(newFile.toString());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						mediaPlayer.prepare();
						// Only a prepared clip starts. If setting the source or preparing failed,
						// the error is only logged and nothing plays.
						mediaPlayer.start();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else{
					final FullscreenDialog dialog = new FullscreenDialog(activity, R.layout.dialog_view_image);

					//Show the image in a dialog
					Bitmap image = BitmapFactory.decodeFile(newFile.getAbsolutePath());
					final ImageView dialogImage = (ImageView) dialog.findViewById(R.id.dialog_view_image);
					dialogImage.setImageBitmap(image);
					dialog.show();
				}
			}
		} else if(v.getId() == R.id.rightMenuConnectBtn){
			// Used in the invite hint when the owner has no profile in userData.
			String name = "Farm Records user";
			if(ConversationStore.userData != null && ConversationStore.userData.get(ConversationStore.userId) != null){
				name = ConversationStore.userData.get(ConversationStore.userId).getName();
			}
			this.connectMessageField.setHint(name + " wishes to connect with you using Farm Records");
			// Shows the connect page, page 2 of the flipper.
			this.rightMenuFlipper.setDisplayedChild(2);
		} else if(v == this.connectBackButton){
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			View focused = activity.getCurrentFocus();
			if(focused != null){
				imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
			this.rightMenuFlipper.setDisplayedChild(0);
		} else if(v == this.connectUsersButton){
			String email = this.connectEmailField.getText().toString();
			// The email is looked up with the owner id and the activity's cookie store; the
			// callback gets this panel and the email.
			activity.networkStatus.checkEmailExists(email, ConversationStore.userId, activity.getCookieStore(), new RegisterLookupCallback(this, email));
			hideKeyboard();

		} else if(v == this.attachLocationButton){

			// The progress dialog is shown before the location request, whose listener is given
			// this panel.
			locationDialog.show();

			activity.locationTracker.requestLocation(new MapLocationListener(this));
		}
	}

	//Open the clicked conversation
	//Delete the clicked conversation on an appropriate swipe
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == conversationListView) {
			ListItemTag tag = (ListItemTag) view.getTag();
            // A swipe takes precedence over a tap, so a swiped row is never opened, even when it
            // is not a conversation.
            if(swipeListener.isSwiping()){
                SwipeDirection swipeDirection = swipeListener.getDirection();
                //If a conversation was swiped in either direction,
                //ask to delete it
                if ((swipeDirection == SwipeDirection.RL || swipeDirection == SwipeDirection.LR) &&
                        tag.active == 1 && tag.itemType == 1) {

					DialogHelper.showConfirmDialog(FarmRecords.getInstance(), "Delete", "Delete this conversation?", "Yes", "No",
							new ConfirmDeleteListener(this, view), null);
                }

        } else
        if(tag.itemType == 0 && tag.active == 1){
            // Posting through the handler lets the click handling finish before the conversation
            // is started or opened.
            handler.post(new StartConversationRunnable(this, tag));
        } else if(tag.active == 1){
            handler.post(new OpenConversationRunnable(this, tag));
        }
        }
	}
}
