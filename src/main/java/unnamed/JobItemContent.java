/*
 * Renders one download job as a Compose row: a status icon beside a weighted column holding the
 * title, a details line, a progress bar, a status line, cloud upload state, pause and failure
 * messages, a missing-subtitles warning, error details and action controls. invoke receives the
 * column scope, the Composer and change flags, reads the captured job and account state, and emits
 * layout nodes directly with startNode, createNode or useNode, and setter calls. Every conditional
 * block sits inside a startReplaceGroup/endReplaceGroup pair, so the composer's slots line up
 * whichever branch runs. Click and effect lambdas are cached with rememberedValue and rebuilt only
 * when their inputs change.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import dev.pridara.videodownloader.R;

/**
 * The fields are captured once at construction and read again on every recomposition, so a change
 * to any of them needs a new instance of this function object.
 */
public final class JobItemContent implements Function3 {
   public final ImageVector icon;
   public final Job job;
   /**
    * This may be null, and then the icon falls back to the theme's onSurfaceVariant color.
    */
   public final TimeConstants statusColor;
   public final Context context;
   public final AccountState accountState;
   public final List destinations;
   public final StorageLocation storageLocation;
   public final Uri folderUri;
   public final BoxWriter boxWriter;
   public final ViewScope viewScope;
   public final CloudUploader cloudSyncManager;
   public final FileCategory fileCategory;
   /**
    * This holds a Boolean that decides whether the formatted error and its action button are
    * shown. It is read in the failed branch and flipped by the remembered ErrorDialogAction built
    * from it.
    */
   public final MutableState errorDetailsExpanded;
   /**
    * This is wrapped in the ErrorDialogAction that is handed to jobActions as its showDialog
    * callback.
    */
   public final MutableState actionState;
   /**
    * This is only passed on to the JobRowContent in the trailing flow row.
    */
   public final MutableState menuState;

   public JobItemContent(ImageVector icon, Job job, TimeConstants statusColor, Context context, AccountState accountState, List destinations, StorageLocation storageLocation, Uri folderUri, BoxWriter boxWriter, ViewScope viewScope, CloudUploader cloudSyncManager, FileCategory fileCategory, MutableState errorDetailsExpanded, MutableState actionState, MutableState menuState) {
      this.icon = icon;
      this.job = job;
      this.statusColor = statusColor;
      this.context = context;
      this.accountState = accountState;
      this.destinations = destinations;
      this.storageLocation = storageLocation;
      this.folderUri = folderUri;
      this.boxWriter = boxWriter;
      this.viewScope = viewScope;
      this.cloudSyncManager = cloudSyncManager;
      this.fileCategory = fileCategory;
      this.errorDetailsExpanded = errorDetailsExpanded;
      this.actionState = actionState;
      this.menuState = menuState;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      // These four setter keys are applied in the same order to each node emitted here: the outer
      // row, the inner column and the cloud progress row.
      NodeSetter setModifier = ComposeKeys.setModifier;
      NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
      NodeSetter setLocals = ComposeKeys.setCompositionLocals;
      NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
      Job job = this.job;
      // The error details are read once. Their nullness gates the details toggle, and their type
      // becomes part of the LaunchedEffect key.
      Formatter2 error = job.errorDetails;
      String jobId = job.id;
      ColumnScope scope = (ColumnScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int flags = (Integer)flagsArg;
      Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
      // When the flag bits report unchanged inputs and the composer allows skipping, only
      // skipToGroupEnd runs. Otherwise the whole row is emitted again.
      if ((flags & 17) != 16 || !composer.getSkipping()) {
         Modifier modifier = Modifier.Companion;
         Modifier paddedModifier = Launcher.padding(modifier, 12.0F);
         // The outer row uses spacing 12 between children and top alignment. Its children are the
         // status icon and the weighted column.
         MeasurePolicy rowPolicy = RememberHelper.rememberValue(FoundPanel.spacedBy(12.0F), Alignment.Companion.getTop(), composer, 6);
         int keyHash = composer.getCompoundKeyHash();
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier rowModifier = ModifierLayout.materialize(composer, paddedModifier);
         // This node stays open until the last endNode at the bottom of the method, so everything
         // emitted in between becomes a child of the row.
         composer.startNode();
         boolean inserting = composer.getInserting();
         Function0 nodeFactory = ThemeTokens.NODE_CONSTRUCTOR;
         // On the first composition a new node is created. On recomposition the existing node is
         // reused, and the setters below update it in place.
         if (inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         // The setters must run after createNode or useNode so that they target the node just
         // opened.
         ComposerSetter.set(setMeasurePolicy, composer, rowPolicy);
         ComposerSetter.set(setLocals, composer, locals);
         ComposerHelper.setCompositeKeyHash(keyHash, composer, setKeyHash, composer);
         ComposerSetter.set(setModifier, composer, rowModifier);
         DownloadStatus2 status = job.status;
         String statusMessage = job.error;
         List missingSubtitles = job.subtitlesMissing;
         String statusLabel = DownloadStatus2.getLocalizedLabel(status);
         TimeConstants statusColor = this.statusColor;
         long iconTint;
         if (statusColor == null) {
            // Both branches open and close a group, even when empty, so the slot layout stays the
            // same when statusColor switches between null and non-null.
            composer.startReplaceGroup(-1384244868);
            iconTint = Preconditions.colors(composer).onSurfaceVariant;
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(-1384245922);
            composer.endReplaceGroup();
            iconTint = statusColor.value;
         }

         // The localized status label doubles as the icon's content description.
         IconView.icon(this.icon, statusLabel, null, iconTint, composer, 0, 4);
         // Weight 1 with fill set lets the column take all the width the icon leaves.
         Modifier weight = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true);
         MeasurePolicy columnPolicy = PaddingFactory.columnPolicy(FoundPanel.spacedBy(4.0F), ComposeKeys.startAlignment, composer, 6);
         int columnKeyHash = composer.getCompoundKeyHash();
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         Modifier columnModifier = ModifierLayout.materialize(composer, weight);
         // This opens the inner column, closed by the first of the two final endNode calls.
         composer.startNode();
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         ComposerSetter.set(setMeasurePolicy, composer, columnPolicy);
         ComposerSetter.set(setLocals, composer, columnLocals);
         ComposerHelper.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer);
         ComposerSetter.set(setModifier, composer, columnModifier);
         TextView2.text(job.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, Preconditions.typography(composer).titleMedium, composer, 0, 0, 131070);
         Context context = this.context;
         String sourceName = job.site;
         String mainTrack = job.audioLabel;
         // The main audio label always comes first, and labels of any extra audio tracks follow
         // it.
         List tracks = CollectionsKt.listOf(mainTrack);
         JobSource selection = job.source;
         Iterable extraTracks = selection.extraAudio;
         ArrayList extraLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(extraTracks, 10));
         for (SubtitleTrackInfo track : (Iterable<SubtitleTrackInfo>)extraTracks) {
            extraLabels.add(track.label);
         }

         ArrayList allTracks = ListUtils.plus(tracks, extraLabels);
         // With main track "English" and extras "German" and "French" this gives "English + German
         // + French". With no extras it is just the main label.
         String trackText = selection.extraAudio.isEmpty() ? mainTrack : ListUtils.joinToString(allTracks, " + ", null, null, null, 62);
         // Only the language part of the default locale is kept. For example "ru-RU" becomes
         // "ru-ru", splits into "ru" and picks RU, while "en_US" gives "en" and falls to EN. Any
         // tag other than "ru" gives EN.
         String languageTag = Locale.getDefault().toLanguageTag();
         String language;
         if (languageTag != null) {
            String lowerTag = languageTag.toLowerCase(Locale.ROOT);
            language = (String)ListUtils.firstOrNull(StringUtils.split(lowerTag, new char[]{'-', '_'}));
         } else {
            language = null;
         }

         Language uiLanguage;
         if (FlowUtils.areEqual(language, "ru")) {
            uiLanguage = Language.RU;
         } else {
            uiLanguage = Language.EN;
         }

         Iterable subtitleTracks = selection.subtitles;
         ArrayList subtitleLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(subtitleTracks, 10));
         for (SubtitleTrackInfo track : (Iterable<SubtitleTrackInfo>)subtitleTracks) {
            subtitleLabels.add(track.label);
         }

         // Subtitles that were requested and are not reported missing.
         ArrayList presentSubtitles = new ArrayList<>();
         int subtitleCount = subtitleLabels.size();
         int subtitleIndex = 0;
         // Only requested subtitles not listed as missing are kept. Requested [en, de] with
         // missing [de] gives [en].
         while (subtitleIndex < subtitleCount) {
            Object label = subtitleLabels.get(subtitleIndex);
            subtitleIndex++;
            if (!missingSubtitles.contains((String)label)) {
               presentSubtitles.add(label);
            }
         }

         String subtitleText;
         // A null value here is dropped later by listOfNotNull, so the details line has no
         // subtitles part.
         if (presentSubtitles.isEmpty()) {
            subtitleText = null;
         } else {
            String joined = ListUtils.joinToString(presentSubtitles, ", ", null, null, null, 62);
            int languageOrdinal = uiLanguage.ordinal();
            // Ordinal 0 takes the English prefix and ordinal 1 the Russian one. Any other ordinal
            // goes to Unreachable.fail.
            if (languageOrdinal != 0) {
               if (languageOrdinal != 1) {
                  Unreachable.fail();
                  return null;
               }

               subtitleText = "субтитры: ".concat(joined);
            } else {
               subtitleText = "subtitles: ".concat(joined);
            }
         }

         // A null or empty variant label both become null, so no empty note enters the details
         // line.
         String note = job.variantLabel != null ? job.variantLabel : "";
         if (note.length() == 0) {
            note = null;
         }

         // Only audio-only jobs get the job_mode_audio text. Otherwise the mode text is the empty
         // string.
         int modeOrdinal = job.source.audioOnly ? 1 : 0;
         String modeText;
         if (modeOrdinal != 0) {
            if (modeOrdinal != 1) {
               if (modeOrdinal != 2) {
                  Unreachable.fail();
                  return null;
               }

               modeText = "";
            } else {
               modeText = context.getString(R.string.job_mode_audio);
            }
         } else {
            modeText = "";
         }

         // Null parts are removed and the rest are joined with a middle dot. For example site
         // "example", track "English", subtitles "subtitles: en" and no note give "example ·
         // English · subtitles: en", followed by the mode part.
         String details = ListUtils.joinToString(CollectionsKt.listOfNotNull(new String[]{sourceName, trackText, subtitleText, note, modeText}), " \u00b7 ", null, null, null, 62);
         TextStyle detailsStyle = Preconditions.typography(composer).bodySmall;
         TextView2.text(details, null, Preconditions.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 131066);
         boolean active = status.isActive();
         Object empty = ComposeEmpty.empty;
         Collection missing;
         // A progress bar is drawn only for active, paused or queued jobs. Other statuses emit an
         // empty group instead.
         if (!active && (status != DownloadStatus2.PAUSED && status != DownloadStatus2.QUEUED)) {
            composer.startReplaceGroup(2139384384);
            composer.endReplaceGroup();
            missing = missingSubtitles;
         } else {
            composer.startReplaceGroup(2139251766);
            // The progress JobCallback is rebuilt only when the job object changes. Otherwise the
            // instance remembered in this slot is reused.
            boolean jobChanged = composer.changed(job);
            Object progressLambda = composer.rememberedValue();
            if (jobChanged || progressLambda == empty) {
               progressLambda = new JobCallback(job, (byte)0);
               composer.updateRememberedValue(progressLambda);
            }

            Clock progress = (Clock)progressLambda;
            Modifier fillWidth = ColorDefaults.fillWidth(modifier);
            // Both branches assign the same list, so later code reads missing subtitles the same
            // way whichever branch ran.
            missing = missingSubtitles;
            ProgressIndicator.linear(progress, fillWidth, 0L, 0L, 0, 0.0F, null, composer, 48, 124);
            composer.endReplaceGroup();
         }

         Long totalBytes = job.totalBytes;
         long downloadedBytes = job.bytesDownloaded;
         // The status line always starts with the localized status label. Further parts depend on
         // the status ordinal.
         ArrayList statusParts = CollectionsKt.arrayListOf(new String[]{DownloadStatus2.getLocalizedLabel(status)});
         // Ordinals 0 to 3 can add percentage, size, speed and time left. Ordinal 4 adds only the
         // downloaded size. Ordinals 5 and 6 add nothing, and any other ordinal goes to
         // Unreachable.fail.
         switch (status.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3: {
               double progressValue = job.progress;
               if (progressValue > 0.0) {
                  // The percentage is truncated, not rounded: a progress of 0.457 gives "45 %".
                  // Zero progress adds nothing.
                  statusParts.add((int)(progressValue * 100.0) + " %");
               }

               // No size is shown while the job is PROCESSING, even if bytes were downloaded.
               if (downloadedBytes > 0L && status != DownloadStatus2.PROCESSING) {
                  String sizeText = Formatter.formatShortFileSize(context, downloadedBytes);
                  // When the total is known, job_size_of combines both sizes. If getString returns
                  // null, the downloaded size alone is kept.
                  if (totalBytes != null) {
                     Object[] sizeArgs = new Object[2];
                     sizeArgs[0] = sizeText;
                     sizeArgs[1] = Formatter.formatShortFileSize(context, totalBytes.longValue());
                     String combined = context.getString(R.string.job_size_of, sizeArgs);
                     if (combined != null) {
                        sizeText = combined;
                     }
                  }

                  statusParts.add(sizeText);
               }

               Long speed = job.speedBytesPerSecond;
               // Speed and time left are added only while DOWNLOADING, and only for a positive
               // speed.
               if (speed != null && speed > 0L && status == DownloadStatus2.DOWNLOADING) {
                  Object[] speedArgs = new Object[1];
                  speedArgs[0] = Formatter.formatShortFileSize(context, speed);
                  statusParts.add(context.getString(R.string.job_speed, speedArgs));
                  if (totalBytes != null && totalBytes > downloadedBytes) {
                     // Remaining seconds equal the bytes still missing divided by bytes per
                     // second. For example (40,000,000 − 10,000,000) / 1,000,000 gives 30.0. This
                     // runs only when the total exceeds what has been downloaded.
                     statusParts.add(context.getString(R.string.job_time_left, LayoutUtils.formatDuration((double)(totalBytes.longValue() - downloadedBytes) / speed.longValue())));
                  }
               }
               break;
            }
            case 4:
               if (downloadedBytes > 0L) {
                  String sizeText = Formatter.formatShortFileSize(context, downloadedBytes);
                  statusParts.add(sizeText);
               }
               break;
            case 5:
            case 6:
               break;
            default:
               Unreachable.fail();
               return null;
         }

         String statusText = ListUtils.joinToString(statusParts, " \u00b7 ", null, null, null, 62);
         TextStyle statusStyle = Preconditions.typography(composer).bodySmall;
         long statusTextColor = Preconditions.colors(composer).onSurfaceVariant;
         TextView2.text(statusText, ComposeStrings.testTag(modifier, "jobStatus"), statusTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 48, 0, 131064);
         DownloadStatus2 queued = DownloadStatus2.QUEUED;
         AccountState accountState = this.accountState;
         // The queued notice appears only for queued jobs of accounts that are not pro.
         if (status == queued && !accountState.isPro()) {
            composer.startReplaceGroup(2139668499);
            String queuedText = StringResources.stringResource(R.string.job_queued, composer);
            TextStyle queuedStyle = Preconditions.typography(composer).bodySmall;
            long queuedColor = Preconditions.colors(composer).primary;
            TextView2.text(queuedText, ComposeStrings.testTag(modifier, "queuedFree"), queuedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, queuedStyle, composer, 48, 0, 131064);
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(2139883360);
            composer.endReplaceGroup();
         }

         // The upload maps are keyed by job id: an upload fraction while uploading, a result
         // string once uploaded, and an error message on failure.
         Double cloudProgress = (Double)accountState.uploading.get(jobId);
         String cloudResult = (String)accountState.uploaded.get(jobId);
         List destinations = this.destinations;
         // While an upload runs, a cloud icon with a percentage is shown, and CLOUD is removed
         // from the destination icons. Otherwise all destinations are shown.
         if (cloudProgress != null) {
            composer.startReplaceGroup(2140270085);
            MeasurePolicy progressRowPolicy = RememberHelper.rememberValue(FoundPanel.spacedBy(4.0F), centerVertically, composer, 54);
            int progressKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap progressLocals = composer.getCurrentCompositionLocalMap();
            Modifier progressModifier = ModifierLayout.materialize(composer, modifier);
            composer.startNode();
            if (composer.getInserting()) {
               composer.createNode(nodeFactory);
            } else {
               composer.useNode();
            }

            ComposerSetter.set(setMeasurePolicy, composer, progressRowPolicy);
            ComposerSetter.set(setLocals, composer, progressLocals);
            ComposerHelper.setCompositeKeyHash(progressKeyHash, composer, setKeyHash, composer);
            ComposerSetter.set(setModifier, composer, progressModifier);
            IconView.icon(Launcher.cloudIcon(), null, FoundPanel.size(modifier, 16.0F), Preconditions.colors(composer).primary, composer, 432, 0);
            // The upload fraction is truncated to a whole percentage: 0.73 gives 73.
            String progressText = StringResources.formattedStringResource(R.string.cloud_progress, new Object[]{(int)(cloudProgress * 100.0)}, composer);
            TextStyle progressStyle = Preconditions.typography(composer).bodySmall;
            TextView2.text(progressText, null, Preconditions.colors(composer).primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, progressStyle, composer, 0, 0, 131066);
            // This closes the progress row, so the destination icons that follow are laid out in
            // the column rather than inside that row.
            composer.endNode();
            IconButtonPanel.destinationIcons(ListUtils.minus(destinations, Location.CLOUD), composer, 0);
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(2140826473);
            IconButtonPanel.destinationIcons(destinations, composer, 0);
            composer.endReplaceGroup();
         }

         String cloudError = (String)accountState.uploadErrors.get(jobId);
         // Both branches open a group, and the single endReplaceGroup after the if closes
         // whichever one was opened.
         if (cloudError == null) {
            composer.startReplaceGroup(2140927098);
         } else {
            composer.startReplaceGroup(2140927099);
            TextStyle cloudErrorStyle = Preconditions.typography(composer).bodySmall;
            TextView2.text(cloudError, null, Preconditions.colors(composer).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, cloudErrorStyle, composer, 0, 0, 131066);
         }

         composer.endReplaceGroup();
         // A pause reason is shown in the error color only for paused jobs that carry a message.
         if (status == DownloadStatus2.PAUSED) {
            composer.startReplaceGroup(-1454949541);
            if (statusMessage == null) {
               composer.startReplaceGroup(2141204486);
               composer.endReplaceGroup();
            } else {
               composer.startReplaceGroup(2141204487);
               TextStyle pauseStyle = Preconditions.typography(composer).bodySmall;
               long pauseColor = Preconditions.colors(composer).error;
               TextView2.text(statusMessage, ComposeStrings.testTag(modifier, "pauseReason"), pauseColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, pauseStyle, composer, 48, 0, 131064);
               composer.endReplaceGroup();
            }

            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(2141382272);
            composer.endReplaceGroup();
         }

         StorageLocation storageLocation = this.storageLocation;
         Uri folderUri = this.folderUri;
         // The folder link appears only when a storage location is known. It is given the job id
         // in a single-entry map.
         if (storageLocation != null) {
            composer.startReplaceGroup(-1454942596);
            Map params = Collections.singletonMap("jobId", jobId);
            JobItemParts.folderLink(storageLocation, folderUri, params, this.boxWriter, composer, 8);
         } else {
            composer.startReplaceGroup(2141475520);
         }

         composer.endReplaceGroup();
         // The missing-subtitles warning appears only for completed jobs with something missing.
         // It lists job.subtitlesMissing, for example "de, fr", and then any subtitle error.
         if (status == DownloadStatus2.COMPLETED && !missing.isEmpty()) {
            composer.startReplaceGroup(2141687839);
            String missingText = StringResources.formattedStringResource(R.string.job_missing_subtitles, new Object[]{ListUtils.joinToString(job.subtitlesMissing, ", ", null, null, null, 62)}, composer);
            TextStyle missingStyle = Preconditions.typography(composer).bodySmall;
            long missingColor = Preconditions.colors(composer).error;
            TextView2.text(missingText, ComposeStrings.testTag(modifier, "subtitlesMissing"), missingColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, missingStyle, composer, 48, 0, 131064);
            Formatter2 subtitleError = job.subtitlesError;
            if (subtitleError == null) {
               composer.startReplaceGroup(2141992878);
            } else {
               composer.startReplaceGroup(2141992879);
               JobItemParts.subtitleError(job.title, subtitleError, composer, 0);
            }

            composer.endReplaceGroup();
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(2142057824);
            composer.endReplaceGroup();
         }

         // Failed jobs show the message, an optional expandable error-details section, and a
         // LaunchedEffect keyed on job and error type.
         if (status == DownloadStatus2.FAILED) {
            composer.startReplaceGroup(2142138207);
            if (statusMessage == null) {
               composer.startReplaceGroup(2142146266);
            } else {
               composer.startReplaceGroup(2142146267);
               TextStyle failureStyle = Preconditions.typography(composer).bodySmall;
               TextView2.text(statusMessage, null, Preconditions.colors(composer).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, failureStyle, composer, 0, 0, 131066);
            }

            composer.endReplaceGroup();
            if (error == null) {
               composer.startReplaceGroup(2142301297);
               composer.endReplaceGroup();
            } else {
               composer.startReplaceGroup(2142301298);
               Object toggleLambda = composer.rememberedValue();
               MutableState errorDetailsExpanded = this.errorDetailsExpanded;
               // This lambda is remembered without a changed() check, so one instance built over
               // errorDetailsExpanded stays for the life of this slot.
               if (toggleLambda == empty) {
                  toggleLambda = new ErrorDialogAction(errorDetailsExpanded, (byte)25);
                  composer.updateRememberedValue(toggleLambda);
               }

               IconButtonPanel.textButton((Clock)toggleLambda, null, false, null, null, null, IconButtonPanel.TOGGLE_CONTENT, composer, 805306374, 510);
               if ((Boolean)errorDetailsExpanded.getValue()) {
                  composer.startReplaceGroup(1193791103);
                  String errorText = error.format();
                  TextStyle errorStyle = Preconditions.typography(composer).bodySmall;
                  TextView2.text(errorText, null, 0L, 0L, FontFamily.Companion.getMonospace(), 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 130942);
                  // The action lambda is rebuilt whenever the context, the job or the error
                  // changes, so it never acts on stale values.
                  boolean changed = composer.changed(context) | composer.changed(job) | composer.changed(error);
                  Object actionLambda = composer.rememberedValue();
                  if (changed || actionLambda == empty) {
                     actionLambda = new TaskRunner(context, job, error, (byte)15);
                     composer.updateRememberedValue(actionLambda);
                  }

                  IconButtonPanel.textButton((Clock)actionLambda, null, false, null, null, null, IconButtonPanel.ACTION_CONTENT, composer, 805306368, 510);
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(1194198567);
                  composer.endReplaceGroup();
               }

               composer.endReplaceGroup();
            }

            UrlRedactor unusedRedactor = UrlRedactor.INSTANCE;
            // The key combines job id and error type, for example "job:abc:null" when no error
            // details exist. The effect restarts only when this key changes.
            String effectKey = "job:" + jobId + ":" + (error != null ? error.getType() : null);
            boolean jobChanged = composer.changed(job);
            Object effectLambda = composer.rememberedValue();
            if (jobChanged || effectLambda == empty) {
               effectLambda = new JobCallback(job, (byte)1);
               composer.updateRememberedValue(effectLambda);
            }

            LaunchedEffect.run(effectKey, (Clock)effectLambda, null, composer, 0);
            composer.endReplaceGroup();
         } else {
            composer.startReplaceGroup(2143000224);
            composer.endReplaceGroup();
         }

         // The value is 0 only when a storage location exists, is not ready, and there is no cloud
         // result. In every other case actions may be shown.
         int showActions = storageLocation != null && !storageLocation.ready && cloudResult == null ? 0 : 1;
         boolean locked = accountState.isSignedInWithBlock();
         ViewScope viewScope = this.viewScope;
         CloudUploader cloudSyncManager = this.cloudSyncManager;
         actions: {
            hidden: {
               // Actions need all of these: the account is not locked, showActions is set, no
               // cloud choice was made, and there is no cloud result. Status must also be 0 to 3,
               // or 4 with a file URI present. Statuses 5 and 6 always fall to the empty group.
               if (!locked && showActions != 0) {
                  int hasCloudResult = cloudResult != null ? 1 : 0;
                  if (job.cloudChoice == null && hasCloudResult == 0) {
                     switch (status.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                           break;
                        case 4:
                           if (job.fileUri != null) {
                              break;
                           }
                           break hidden;
                        case 5:
                        case 6:
                           break hidden;
                        default:
                           Unreachable.fail();
                           return null;
                     }

                     // The group opened here, or the empty one opened below, is closed by the
                     // single endReplaceGroup after the labelled block.
                     composer.startReplaceGroup(-1454879290);
                     Object dialogLambda = composer.rememberedValue();
                     if (dialogLambda == empty) {
                        dialogLambda = new ErrorDialogAction(this.actionState, (byte)26);
                        composer.updateRememberedValue(dialogLambda);
                     }

                     Clock showDialog = (Clock)dialogLambda;
                     JobItemParts.jobActions(job, viewScope, cloudSyncManager, accountState, this.fileCategory, showDialog, composer, 201280);
                     break actions;
                  }
               }
            }

            composer.startReplaceGroup(2143447616);
         }

         composer.endReplaceGroup();
         // The trailing flow row is always emitted at the end of the column, with its children
         // vertically centered.
         LayoutUtils.flowRow(null, null, null, centerVertically, 0, 0, ComposeStrings.composableLambda(1462579463, new JobRowContent(job, viewScope, folderUri, cloudResult, accountState, cloudSyncManager, this.menuState, (byte)2), composer), composer, 1575936, 55);
         // The first endNode closes the inner column, and the second closes the outer row opened
         // at the top.
         composer.endNode();
         composer.endNode();
      } else {
         composer.skipToGroupEnd();
      }

      // The function result is always Unit, whether the row was emitted or skipped.
      return Unit.INSTANCE;
   }
}
