/*
 * Lets the user rename a word-mode listening pattern and edit its ordered list of actions. Each
 * onResume re-reads the pattern from Realm, binds the name field, copies the sorted actions into
 * an in-memory ListAdapter shown in a draggable list, and re-checks the eight add buttons. The
 * name is written to Realm on every text change. Added, deleted or reordered actions live only in
 * the adapter until doSave rewrites the stored list, which happens before the reset screen opens
 * and when the fragment finishes.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningAction;
import jp.co.nordatro.eigonotomo.db.entity.WordModeListeningPattern;
import jp.co.nordatro.eigonotomo.enums.ListeningActionType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.view.DragableListView;

public class ListeningPatternEditFragment extends AbstractCustomFragment {

	/**
	 * This must be set through setActiveListeningPattern before the fragment resumes, because
	 * refresh reads its book, subscription flag and pattern number. refresh then replaces it with
	 * a fresh lookup.
	 */
	private WordModeListeningPattern activeListeningPattern;
	private ListAdapter adapter;
	/**
	 * Kept so refresh can detach the previous watcher before resetting the text; without that,
	 * setText would fire the old watcher and watchers would pile up on each resume.
	 */
	private TextWatcher nameWatcher;

	public static ListeningPatternEditFragment newInstance() {
		ListeningPatternEditFragment fragment = new ListeningPatternEditFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public void setActiveListeningPattern(WordModeListeningPattern listeningPattern) {
		this.activeListeningPattern = listeningPattern;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("eigonotomo", "ListeningPatternEditFragment called onCreate");
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("eigonotomo", "ListeningPatternEditFragment called onCreateView");
		super.createView(inflater, container, savedInstanceState, R.layout.fragment_listening_pattern_edit);
		this.initializeViewHeader(getString(R.string.listening_pattern_edit_title),
				getString(R.string.listening_pattern_edit_reset),
				-1,
				true);
		// The header's back slot acts as reset here. Pending list edits are saved first, so the
		// stored pattern matches the screen when it is handed to the reset screen.
		this.getMyView().findViewById(R.id.button_part_of_header_back_to).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// リセット前に、変更を反映しておく
				doSave();

				// リセット画面表示
				getMyActivity().showListeningPatternReset(activeListeningPattern);
			}
		});

		this.getMyView().findViewById(R.id.button_listening_pattern_edit_complete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getMyActivity().onBackPressed();
			}
		});
		return getMyView();
	}

	private void refresh() {

		// Looked up again by book, subscription flag and pattern number, so changes stored while
		// another screen was shown are picked up.
		this.activeListeningPattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
				getMyActivity().getMyRealm(),
				this.activeListeningPattern.getBook(),
				this.activeListeningPattern.getHasSub(),
				this.activeListeningPattern.getPatternNumber()
		);

		final EditText editText = this.getMyView().findViewById(R.id.editText_listening_pattern_edit);
		if(this.nameWatcher != null) {
			editText.removeTextChangedListener(this.nameWatcher);
		}
		// setText runs before the new watcher is attached, so loading the stored name does not
		// write it back.
		editText.setText(this.activeListeningPattern.getPatternName());

		this.nameWatcher = new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit opens a synchronous transaction, finds the pattern again inside it,
				// and stores the whole current text as the name.
				getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
								realm,
								activeListeningPattern.getBook(),
								activeListeningPattern.getHasSub(),
								activeListeningPattern.getPatternNumber()
						).setPatternName(editText.getText().toString());
					}
				});
			}
		};
		editText.addTextChangedListener(this.nameWatcher);

		// The order matters: the adapter must exist before initializeButton runs, since findAction
		// reads adapter.actions.
		this.refreshListView();
		this.initializeButton();
	}

	private void initializeButton() {
		// The arguments are the button layout, the action type, whether the type may appear more
		// than once, and whether it is offered to users without a subscription; only DISP_EN,
		// READ_EN and INTERVAL pass that last flag.
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_disp_en	   ), ListeningActionType.DISP_EN,  false,	true	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_read_en	   ), ListeningActionType.READ_EN,  true,	true	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_disp_sen	   ), ListeningActionType.DISP_SEN, false,	false	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_read_sen	   ), ListeningActionType.READ_SEN, true,	false	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_disp_ja	   ), ListeningActionType.DISP_JA,  false,	false	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_read_ja	   ), ListeningActionType.READ_JA,  true,	false	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_disp_tra	   ), ListeningActionType.DISP_TRAN,false,	false	);
		this.initializeButton(this.getMyView().findViewById(R.id.layout_listening_pattern_edit_button_interval    ), ListeningActionType.INTERVAL, true,	true	);
	}

	/**
	 * Enables, disables or hides one add button. A disabled button is dimmed to 0.2 alpha and set
	 * disabled so taps are not delivered. An enabled button gets a listener that appends a new
	 * action of this type, scrolls to it and re-runs every button check.
	 */
	private void initializeButton(View layout, final ListeningActionType type, boolean availableDuplicate, boolean availableNonSubscribeUser) {
		ListView listView = this.getMyView().findViewById(R.id.listView_listening_pattern_edit);

		// 同梱本の場合
		if(this.activeListeningPattern.getBook().getPreInstalled()) {

			// ボタンを押させない条件
			// ① 未購読NG → NG
			// ② 既に登録済み かつ ダブリNG → NG
			if(availableNonSubscribeUser == false || (availableDuplicate == false && findAction(type))) {
				// For a preinstalled book the user's subscription is not consulted and the
				// play-pattern bits are skipped, so a type not offered to non-subscribers stays
				// disabled for everyone.
				layout.setAlpha(0.2f);
				layout.setEnabled(false);
				return;
			}

			layout.setAlpha(1.0f);
			layout.setEnabled(true);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					WordModeListeningAction action = new WordModeListeningAction();
					action.setType(type.getCode());
					adapter.addItem(action);
					// Scrolls to the last index, where addItem has just appended the action.
					listView.smoothScrollToPosition(adapter.getCount() - 1);
					// Re-running the checks disables a no-duplicate type as soon as one copy of it
					// is in the list.
					initializeButton();
				}
			});
			return;
		}

		// ビットに含まれるかチェック
		if((this.activeListeningPattern.getBook().getPlaypatterns() & (1 << type.getBit())) == 0) {
			// getPlaypatterns is a bitmask tested at bit type.getBit(). For example, a mask of 5
			// (binary 101) tested at bit 1 gives 5 & 2 = 0, so that button is hidden. INVISIBLE
			// keeps the button's place in the layout.
			layout.setVisibility(View.INVISIBLE);
			return;
		}

		// ボタンを押させない条件
		// ① 未購読 かつ 未購読NG  → NG
		// ② 既に登録済み かつ ダブリNG → NG
		if((getMyActivity().getSubscription().getHasSub() || availableNonSubscribeUser) == false || (availableDuplicate == false && findAction(type))) {
			// For example, a subscriber gets READ_SEN enabled: the subscription clause passes, and
			// duplicates are allowed, so the presence check never applies.
			layout.setAlpha(0.2f);
			layout.setEnabled(false);
			return;
		}

		layout.setAlpha(1.0f);
		layout.setEnabled(true);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WordModeListeningAction action = new WordModeListeningAction();
				action.setType(type.getCode());
				adapter.addItem(action);
				listView.smoothScrollToPosition(adapter.getCount() - 1);
				initializeButton();
			}
		});

	}

	private boolean findAction(ListeningActionType type) {
		// A linear scan of the in-memory list, so it reflects additions and deletions that have
		// not been saved yet.
		for(WordModeListeningAction action : this.adapter.actions) {
			if(action.getType().intValue() == type.getCode()) {
				return true;
			}
		}
		return false;
	}

	private void refreshListView() {
		DragableListView listView = this.getMyView().findViewById(R.id.listView_listening_pattern_edit);
		listView.setAdapter(null);

		// copyFromRealm returns detached copies of the actions sorted by order. Dragging, adding
		// and deleting therefore change only this list until doSave writes it.
		this.adapter = new ListAdapter(getMyActivity().getMyRealm().copyFromRealm(this.activeListeningPattern.getActions().sort("order")));
		listView.setAdapter(this.adapter);
		listView.setEditMode(true);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume rebuilds the adapter from stored data, which replaces any
		// action edits that were not saved.
		this.refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		this.getMyActivity().changeScreenName(
				"ListeningPatternEditViewController", this.getClass().getSimpleName());
	}

	@Override
	public void onDetach() {
		// Dropped on detach; setActiveListeningPattern must be called again before this fragment
		// is resumed.
		this.activeListeningPattern = null;
		super.onDetach();
		Log.d("eigonotomo", "ListeningPatternEditFragment called onDetach");
	}

	@Override
	public void finishFragment() {
		// Saves before hiding the keyboard and calling the base finish, so the name and action
		// list are stored while the view and adapter still exist.
		this.doSave();
		InputMethodManager inputMethodManager = (InputMethodManager)this.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getMyView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		Log.d("eigonotomo", "ListeningPatternEditFragment called finishFragment");
		super.finishFragment();
	}

	private void doSave() {
		final EditText editText = this.getMyView().findViewById(R.id.editText_listening_pattern_edit);
		this.getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				WordModeListeningPattern pattern = DbAccessor.findWordModeListeningPatternByBookCdAndHasSubscribeAndPatternNumber(
						realm,
						activeListeningPattern.getBook(),
						activeListeningPattern.getHasSub(),
						activeListeningPattern.getPatternNumber()
				);
				pattern.setPatternName(editText.getText().toString());
				// The stored list is cleared and rebuilt from the adapter rather than compared
				// entry by entry. Each new action gets order size + 1, so the first is 1 and the
				// second is 2, following the on-screen order after any drags.
				pattern.getActions().clear();
				for(WordModeListeningAction action : adapter.actions) {
					pattern.getActions().add(DbAccessor.createWordModeListeningAction(realm, pattern.getActions().size() + 1, action.getType().intValue()));
				}
			}
		});
	}

	/**
	 * The actions field is read directly by findAction and doSave as well as by the list.
	 */
	protected class ListAdapter extends DragableListView.DragListAdapter {

		List<WordModeListeningAction> actions;

		public ListAdapter(List<WordModeListeningAction> actions) {
			this.actions = actions;
		}

		public void addItem(WordModeListeningAction action) {
			this.actions.add(action);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.actions.size();
		}

		@Override
		public Object getItem(int position) {
			return this.actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change when items are dragged or deleted.
			return position;
		}

		@Override
		public void setItem(Object obj, int to) {
			// Writes the given action into slot to without notifying the list.
			this.actions.set(to, (WordModeListeningAction) obj);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Reuses a recycled row when one is passed in; otherwise it inflates a new row with no
			// parent.
			if(view == null) {
				LayoutInflater inflater = (LayoutInflater) ListeningPatternEditFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.part_of_listening_pattern_edit_list, null);
			}

			WordModeListeningAction wordModeListeningAction = (WordModeListeningAction)this.getItem(position);
			if(wordModeListeningAction != null) {
				ImageView iconView = view.findViewById(R.id.imageView_part_of_listening_pattern);
				TextView titleView = view.findViewById(R.id.textView_part_of_listening_pattern);

				// Both the icon and the title come from the ListeningActionType found by the
				// action's stored numeric code.
				iconView.setImageResource(ListeningActionType.findByCode(wordModeListeningAction.getType()).getWordPlayPatternId());
				titleView.setText(ListeningActionType.findByCode(wordModeListeningAction.getType().intValue()).getValue());
				view.findViewById(R.id.imageView_part_of_listening_pattern_delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 最後の1件は削除させない
						if(this.getMyParent().actions.size() <= 1) {
							return;
						}
						this.getMyParent().actions.remove(position);
						this.getMyParent().notifyDataSetChanged();
						ListeningPatternEditFragment.this.initializeButton();
					}
					private ListAdapter getMyParent() {
						return ListAdapter.this;
					}
				});
			}

			return view;
		}
	}
}
