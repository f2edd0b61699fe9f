package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 fills a text selection menu, and any other kind builds a command-line argument list. What
 * each input holds depends on kind.
 */
public final class TextMenuAndCommandFunction implements BoxWriter {

	public final byte kind;
	public final Object input1;
	public final Object input2;
	public final Object input3;

	public TextMenuAndCommandFunction(Object player, Object commandScope, Object context, byte b) {
		this.kind = b;
		this.input1 = player;
		this.input2 = commandScope;
		this.input3 = context;
	}

	@Override
	public final Object invoke(Object obj) {
		byte b = this.kind;
		Object commandFunction = this.input3;
		Object coroutineScope = this.input2;
		Object player = this.input1;
		switch(b) {
			/* The text context menu of compose-foundation 1.8 (not on the class path; the real one runs): left out of the build.
			// Items go between two separators in a fixed order: cut, copy, paste, select all,
			// autofill. Each is added only if its condition holds.
			case 0: {
				MenuScope operateText = (MenuScope)obj;
				operateText.separator();
				MenuItems menuItemList = operateText.items;
				// Cut needs a non-collapsed selection, editable text and a clipboard. Copy below
				// drops the editable check.
				boolean isAbleToCut = (!Timestamp.isCollapsed(((Player)player).value().selection) && ((Player)player).isEditable() && ((Player)player).clipboard != null);
				SelectionTask cutTask = new SelectionTask((Player)player, null, (byte) 1);
				ScopedCommand coloredMenuItemButton = new ScopedCommand((ee0)coroutineScope, cutTask, (byte) 18);
				Resources resources = ((Context)commandFunction).getResources();
				MenuAction sty = new MenuAction(coloredMenuItemButton, null, (byte) 1);
				if(isAbleToCut) {
					menuItemList.add(new MenuItem(el1.h0, resources.getString(android.R.string.cut), android.R.attr.actionModeCutDrawable, sty ));
				}
				/* COPY */
				/*
				boolean isAbleToCopy = (!Timestamp.isCollapsed(((Player)player).value().selection) && ((Player)player).clipboard != null);
				SelectionTask copyTask = new SelectionTask((Player)player, null, (byte) 2);
				coloredMenuItemButton = new ScopedCommand((ee0)coroutineScope, copyTask, (byte) 18);
				resources = ((Context)commandFunction).getResources();
				sty = new MenuAction(coloredMenuItemButton, null, (byte) 1);
				if(isAbleToCopy) {
					menuItemList.add(new MenuItem(el1.i0, resources.getString(android.R.string.copy), android.R.attr.actionModeCopyDrawable, sty ));
				}
				/* PASTE */
				/*
				boolean isAbleToPaste = (((Player)player).isEditable() && ((Boolean)((Player)player).pasteAvailable.getValue()).booleanValue() && ((Player)player).clipboard != null);
				SelectionTask pasteTask = new SelectionTask((Player)player, null, (byte) 3);
				coloredMenuItemButton = new ScopedCommand((ee0)coroutineScope, pasteTask, (byte) 18);
				resources = ((Context)commandFunction).getResources();
				sty = new MenuAction(coloredMenuItemButton, null, (byte) 1);
				if(isAbleToPaste) {
					menuItemList.add(new MenuItem(el1.j0, resources.getString(android.R.string.paste), android.R.attr.actionModePasteDrawable, sty ));
				}
				/* SELECT ALL */
				/*
				int selected = Timestamp.length(((Player)player).value().selection);
				int length = ((Player)player).value().text.content.length();
				// Select all is offered unless the selection length equals the text length. With 3
				// of 10 characters selected it shows, and with all 10 selected it is hidden.
				boolean needSelectAll = selected != length;
				SelectionAction startAction = new SelectionAction((Player)player, (byte) 0);
				SelectionAction endAction = new SelectionAction((Player)player, (byte) 1);
				resources = ((Context)commandFunction).getResources();
				sty = new MenuAction(endAction, startAction, (byte) 1);
				if(needSelectAll) {
					menuItemList.add(new MenuItem(el1.k0, resources.getString(android.R.string.selectAll), android.R.attr.actionModeSelectAllDrawable, sty ));
				}
				/* AUTOFILL */
				/*
				boolean isAutofillOn = (((Player)player).isEditable() && Timestamp.isCollapsed(((Player)player).value().selection));
				startAction = new SelectionAction((Player)player, (byte) 2);
				resources = ((Context)commandFunction).getResources();
				sty = new MenuAction(startAction, null, (byte) 1);
				if(isAutofillOn) {
					menuItemList.add(new MenuItem(el1.l0, resources.getString(android.R.string.autofill), 0, sty ));
				}
				operateText.separator();
				return j14.a;
			}
			*/
			default: {
				boolean isVideoAllowed;
				String formatSelector = (String)player;
				VideoDownloadJob job = (VideoDownloadJob)coroutineScope;
				ArrayList extraAudio = (ArrayList)commandFunction;
				String cookieFile = (String)obj;

				List supportedSites = YtDlpUtils.supportedSites;
				Map headers = job.request.headers;
				String userAgent = null;
				String requestedAgent = job.request.userAgent;
				// An empty user agent counts as absent, so no --user-agent flag is added.
				if(requestedAgent.length() != 0) {
					userAgent = requestedAgent;
				}
				String outputPath = job.outputDir.getPath();
				int fragments = job.priority;
				boolean noRequestedLangs = job.request.extraAudio.isEmpty();
				List e = CollectionsKt.createListBuilder();
				e.addAll(ArraysKt.asList(new String[]{"--newline", "--no-colors", "--no-playlist", "--continue", "--no-mtime", "--progress", "-f", formatSelector}));
				// The fragment count is clamped to at least 1: priority 0 or -2 gives "1", and
				// priority 4 gives "4".
				e.addAll(ArraysKt.asList(new String[]{"--concurrent-fragments", String.valueOf(fragments < 1 ? 1 : fragments), "--retries", "10", "--fragment-retries", "10"}));
				e.addAll(ArraysKt.asList(new String[]{"-o", outputPath.concat("/output.%(ext)s")}));
				/* PROGRESS */
				e.addAll(ArraysKt.asList(new String[]{"--progress-template", "download:VDPROG|%(progress.status)s|%(progress.downloaded_bytes)s|%(progress.total_bytes)s|%(progress.total_bytes_estimate)s"}));
				e.addAll(ArraysKt.asList(new String[]{"--print", "after_move:VDFILE|%(filepath)s"}));
				e.addAll(ArraysKt.asList(new String[]{"--print", "before_dl:VDFMT|%(format_id)s|%(format)s|%(protocol)s"}));
				/* AUDIO */
				if(!noRequestedLangs) {
					e.addAll(ArraysKt.asList(new String[]{"--audio-multistreams", "--print", "before_dl:VDREQ|%(requested_formats.:.{format_id,language})j"}));
				}
				/* SUBS */
				if(!extraAudio.isEmpty()) {
					DigestFormatter digestFormatter = new DigestFormatter((byte) 7);
					e.addAll(ArraysKt.asList(new String[]{"--write-subs", "--no-write-auto-subs", "--sub-langs", ListUtils.join(extraAudio, ",", null, null, null, 30), "--sub-format", "vtt"}));
				}
				/* UA */
				boolean isUserAgent = (userAgent == null || userAgent.length() == 0);
				if(!isUserAgent) {
					e.addAll(ArraysKt.asList(new String[]{"--user-agent", userAgent}));
				}
				/* HEADERS */

				for(Object item : new TreeMap(headers).entrySet()) {
					Map.Entry entry = (Map.Entry)item;
					String headerName = (String)entry.getKey();
					String headerValue = (String)entry.getValue();
					Set arrayedHeaderName = SetsKt.setOf(new String[]{"referer", "origin", "accept-language"});
					String name = headerName.toLowerCase(Locale.ROOT);

					// Only referer, origin and accept-language pass, matched case-insensitively,
					// and the name is written lowercased.
					isVideoAllowed = arrayedHeaderName.contains(name);
					if(isVideoAllowed) {
						String[] headerStringAr = new String[]{"--add-header", new StringBuilder(headerName.toLowerCase(Locale.ROOT)).append(':').append(headerValue).toString()};
						e.addAll(ArraysKt.asList(headerStringAr));
					}
				}
				/* AUTH */
				if(cookieFile != null) {
					String[] cookiesArr = new String[]{"--cookies", cookieFile};
					e.addAll(ArraysKt.asList(cookiesArr));
				}
				return CollectionsKt.build(e);
			}
		}
	}
}
