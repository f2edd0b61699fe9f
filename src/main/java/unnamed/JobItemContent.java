package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class JobItemContent implements Function3 {
   public final Painter2 icon;
   public final Job2 job;
   public final TimeConstants statusColor;
   public final Context context;
   public final AccountState accountState;
   public final List destinations;
   public final StorageLocation storageLocation;
   public final Uri folderUri;
   public final BoxWriter boxWriter;
   public final ViewScope viewScope;
   public final CloudSyncManager cloudSyncManager;
   public final FileCategory fileCategory;
   public final MutableState errorDetailsExpanded;
   public final MutableState actionState;
   public final MutableState menuState;

   public JobItemContent(Painter2 icon, Job2 job, TimeConstants statusColor, Context context, AccountState accountState, List destinations, StorageLocation storageLocation, Uri folderUri, BoxWriter boxWriter, ViewScope viewScope, CloudSyncManager cloudSyncManager, FileCategory fileCategory, MutableState errorDetailsExpanded, MutableState actionState, MutableState menuState) {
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
      ComposeKey setModifier = ComposeKeys.SET_MODIFIER;
      ComposeKey setKeyHash = ComposeKeys.SET_COMPOSITE_KEY_HASH;
      ComposeKey setLocals = ComposeKeys.SET_LOCAL_MAP;
      ComposeKey setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
      Job2 job = this.job;
      Formatter2 error = job.error;
      String jobId = job.id;
      LayoutScope scope = (LayoutScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int flags = (Integer)flagsArg;
      ValueKey centerVertically = ComposeKeys.CENTER_VERTICALLY;
      if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
         ModifierCompanion modifier = ModifierCompanion.INSTANCE;
         Modifier paddedModifier = Launcher.padding(modifier, 12.0F);
         Density2 rowPolicy = RememberHelper.rowMeasurePolicy(new PaddingSpec(12.0F, true, new CoroutineErrors((byte)6)), ComposeKeys.TOP, composer, 6);
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         ComposeState locals = composer.currentLocals();
         Modifier rowModifier = ModifierLayout.materialize(composer, paddedModifier);
         composer.startNode();
         boolean inserting = composer.inserting;
         LocalDefaultsFactory nodeFactory = ThemeTokens.NODE_FACTORY;
         if (inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         ComposerSetter.set(setMeasurePolicy, composer, rowPolicy);
         ComposerSetter.set(setLocals, composer, locals);
         ComposerHelper.setCompositeKeyHash(keyHash, composer, setKeyHash, composer);
         ComposerSetter.set(setModifier, composer, rowModifier);
         DownloadStatus2 status = job.status;
         String statusMessage = job.statusMessage;
         List missingSubtitles = job.missingSubtitles;
         String statusLabel = DownloadStatus2.getLocalizedLabel(status);
         TimeConstants statusColor = this.statusColor;
         long iconTint;
         if (statusColor == null) {
            composer.startGroup(-1384244868);
            iconTint = ((ColorTokens)composer.consume(LocalColors.KEY)).onSurfaceVariant;
            composer.endGroup(false);
         } else {
            composer.startGroup(-1384245922);
            composer.endGroup(false);
            iconTint = statusColor.value;
         }

         BoxIcon.icon(this.icon, statusLabel, null, iconTint, composer, 0, 4);
         ScheduledFuture weight = new ScheduledFuture(1.0F, true);
         ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new PaddingSpec(4.0F, true, new CoroutineErrors((byte)6)), ComposeKeys.START, composer, 6);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposeState columnLocals = composer.currentLocals();
         Modifier columnModifier = ModifierLayout.materialize(composer, weight);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         ComposerSetter.set(setMeasurePolicy, composer, columnPolicy);
         ComposerSetter.set(setLocals, composer, columnLocals);
         ComposerHelper.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer);
         ComposerSetter.set(setModifier, composer, columnModifier);
         TextView2.text(job.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypographyTokens)composer.consume(LocalTypography.KEY)).titleMedium, composer, 0, 0, 131070);
         Context context = this.context;
         String sourceName = job.sourceName;
         SubtitleFormat unusedFormat = WebvttUtil.INSTANCE;
         String mainTrack = job.mainTrack;
         List tracks = ListFactory.listOfSingle(mainTrack);
         JobSource selection = job.selection;
         Iterable extraTracks = selection.extraTracks;
         ArrayList extraLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(extraTracks, 10));
         for (SubtitleTrackInfo track : (Iterable<SubtitleTrackInfo>)extraTracks) {
            extraLabels.add(track.label);
         }

         ArrayList allTracks = ListUtils.plus(tracks, extraLabels);
         String trackText = selection.extraTracks.isEmpty() ? mainTrack : ListUtils.joinToString(allTracks, " + ", null, null, null, 62);
         SubtitleFormat unusedFormat2 = WebvttUtil.INSTANCE;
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

         Iterable subtitleTracks = selection.subtitleTracks;
         ArrayList subtitleLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(subtitleTracks, 10));
         for (SubtitleTrackInfo track : (Iterable<SubtitleTrackInfo>)subtitleTracks) {
            subtitleLabels.add(track.label);
         }

         // Subtitles that were requested and are not reported missing.
         ArrayList presentSubtitles = new ArrayList<>();
         int subtitleCount = subtitleLabels.size();
         int subtitleIndex = 0;
         while (subtitleIndex < subtitleCount) {
            Object label = subtitleLabels.get(subtitleIndex);
            subtitleIndex++;
            if (!missingSubtitles.contains((String)label)) {
               presentSubtitles.add(label);
            }
         }

         String subtitleText;
         if (presentSubtitles.isEmpty()) {
            subtitleText = null;
         } else {
            String joined = ListUtils.joinToString(presentSubtitles, ", ", null, null, null, 62);
            int languageOrdinal = uiLanguage.ordinal();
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

         String note = job.note;
         if (note.length() == 0) {
            note = null;
         }

         int modeOrdinal = job.mode.ordinal();
         String modeText;
         if (modeOrdinal != 0) {
            if (modeOrdinal != 1) {
               if (modeOrdinal != 2) {
                  Unreachable.fail();
                  return null;
               }

               modeText = "";
            } else {
               modeText = context.getString(2131821046);
            }
         } else {
            modeText = "";
         }

         String details = ListUtils.joinToString(ListFactory.listOfNotNull(new String[]{sourceName, trackText, subtitleText, note, modeText}), "", null, null, null, 62);
         TextStyle detailsStyle = Preconditions.typography(composer).bodySmall;
         TextView2.text(details, null, Preconditions.colors(composer).onSurfaceVariant, 0L, null, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 131066);
         boolean active = status.isActive();
         EmptyMarker empty = ComposeEmpty.EMPTY;
         Collection missing;
         if (!active && (status != DownloadStatus2.PAUSED && status != DownloadStatus2.QUEUED)) {
            composer.startGroup(2139384384);
            composer.endGroup(false);
            missing = missingSubtitles;
         } else {
            composer.startGroup(2139251766);
            boolean jobChanged = composer.changed(job);
            Object progressLambda = composer.rememberedValue();
            if (jobChanged || progressLambda == empty) {
               progressLambda = new JobCallback(job, (byte)0);
               composer.updateRememberedValue(progressLambda);
            }

            Clock progress = (Clock)progressLambda;
            MutableState2 fillWidth = ColorDefaults.FILL_WIDTH;
            missing = missingSubtitles;
            ProgressIndicator.linear(progress, fillWidth, 0L, 0L, 0, 0.0F, null, composer, 48, 124);
            composer.endGroup(false);
         }

         Long totalBytes = job.totalBytes;
         long downloadedBytes = job.downloadedBytes;
         ArrayList statusParts = ListFactory.mutableListOf(new String[]{DownloadStatus2.getLocalizedLabel(status)});
         switch (status.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3: {
               double progressValue = job.progress;
               if (progressValue > 0.0) {
                  statusParts.add((int)(progressValue * 100.0) + " %");
               }

               if (downloadedBytes > 0L && status != DownloadStatus2.PROCESSING) {
                  String sizeText = Formatter.formatShortFileSize(context, downloadedBytes);
                  if (totalBytes != null) {
                     Object[] sizeArgs = new Object[2];
                     sizeArgs[0] = sizeText;
                     sizeArgs[1] = Formatter.formatShortFileSize(context, totalBytes.longValue());
                     String combined = context.getString(2131820868, sizeArgs);
                     if (combined != null) {
                        sizeText = combined;
                     }
                  }

                  statusParts.add(sizeText);
               }

               Long speed = job.speed;
               if (speed != null && speed > 0L && status == DownloadStatus2.DOWNLOADING) {
                  Object[] speedArgs = new Object[1];
                  speedArgs[0] = Formatter.formatShortFileSize(context, speed);
                  statusParts.add(context.getString(2131820872, speedArgs));
                  if (totalBytes != null && totalBytes > downloadedBytes) {
                     statusParts.add(context.getString(2131820874, LayoutUtils.formatDuration((double)(totalBytes.longValue() - downloadedBytes) / speed.longValue())));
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

         String statusText = ListUtils.joinToString(statusParts, "", null, null, null, 62);
         TextStyle statusStyle = Preconditions.typography(composer).bodySmall;
         long statusTextColor = Preconditions.colors(composer).onSurfaceVariant;
         TextView2.text(statusText, ComposeStrings.testTag(modifier, "jobStatus"), statusTextColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 48, 0, 131064);
         DownloadStatus2 queued = DownloadStatus2.QUEUED;
         AccountState accountState = this.accountState;
         if (status == queued && !accountState.isPremium()) {
            composer.startGroup(2139668499);
            String queuedText = StringResources.stringResource(2131821303, composer);
            TextStyle queuedStyle = Preconditions.typography(composer).bodySmall;
            long queuedColor = Preconditions.colors(composer).primary;
            TextView2.text(queuedText, ComposeStrings.testTag(modifier, "queuedFree"), queuedColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, queuedStyle, composer, 48, 0, 131064);
            composer.endGroup(false);
         } else {
            composer.startGroup(2139883360);
            composer.endGroup(false);
         }

         Double cloudProgress = (Double)accountState.cloudProgress.get(jobId);
         String cloudResult = (String)accountState.cloudResults.get(jobId);
         List destinations = this.destinations;
         if (cloudProgress != null) {
            composer.startGroup(2140270085);
            Density2 progressRowPolicy = RememberHelper.rowMeasurePolicy(new PaddingSpec(4.0F, true, new CoroutineErrors((byte)6)), centerVertically, composer, 54);
            int progressKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComposeState progressLocals = composer.currentLocals();
            Modifier progressModifier = ModifierLayout.materialize(composer, modifier);
            composer.startNode();
            if (composer.inserting) {
               composer.createNode(nodeFactory);
            } else {
               composer.useNode();
            }

            ComposerSetter.set(setMeasurePolicy, composer, progressRowPolicy);
            ComposerSetter.set(setLocals, composer, progressLocals);
            ComposerHelper.setCompositeKeyHash(progressKeyHash, composer, setKeyHash, composer);
            ComposerSetter.set(setModifier, composer, progressModifier);
            BoxIcon.icon(Launcher.cloudIcon(), null, ColorDefaults.size(modifier, 16.0F), Preconditions.colors(composer).primary, composer, 432, 0);
            String progressText = StringResources.formattedStringResource(2131820795, new Object[]{(int)(cloudProgress * 100.0)}, composer);
            TextStyle progressStyle = Preconditions.typography(composer).bodySmall;
            TextView2.text(progressText, null, Preconditions.colors(composer).primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, progressStyle, composer, 0, 0, 131066);
            composer.endGroup(true);
            IconButtonPanel.destinationIcons(ListUtils.minus(destinations, Location.CLOUD), composer, 0);
            composer.endGroup(false);
         } else {
            composer.startGroup(2140826473);
            IconButtonPanel.destinationIcons(destinations, composer, 0);
            composer.endGroup(false);
         }

         String cloudError = (String)accountState.cloudErrors.get(jobId);
         if (cloudError == null) {
            composer.startGroup(2140927098);
         } else {
            composer.startGroup(2140927099);
            TextStyle cloudErrorStyle = Preconditions.typography(composer).bodySmall;
            TextView2.text(cloudError, null, Preconditions.colors(composer).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, cloudErrorStyle, composer, 0, 0, 131066);
         }

         composer.endGroup(false);
         if (status == DownloadStatus2.PAUSED) {
            composer.startGroup(-1454949541);
            if (statusMessage == null) {
               composer.startGroup(2141204486);
               composer.endGroup(false);
            } else {
               composer.startGroup(2141204487);
               TextStyle pauseStyle = Preconditions.typography(composer).bodySmall;
               long pauseColor = Preconditions.colors(composer).error;
               TextView2.text(statusMessage, ComposeStrings.testTag(modifier, "pauseReason"), pauseColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, pauseStyle, composer, 48, 0, 131064);
               composer.endGroup(false);
            }

            composer.endGroup(false);
         } else {
            composer.startGroup(2141382272);
            composer.endGroup(false);
         }

         StorageLocation storageLocation = this.storageLocation;
         Uri folderUri = this.folderUri;
         if (storageLocation != null) {
            composer.startGroup(-1454942596);
            Map params = Collections.singletonMap("jobId", jobId);
            JobItemParts.folderLink(storageLocation, folderUri, params, this.boxWriter, composer, 8);
         } else {
            composer.startGroup(2141475520);
         }

         composer.endGroup(false);
         if (status == DownloadStatus2.COMPLETED && !missing.isEmpty()) {
            composer.startGroup(2141687839);
            String missingText = StringResources.formattedStringResource(2131821045, new Object[]{ListUtils.joinToString(job.missingSubtitles, ", ", null, null, null, 62)}, composer);
            TextStyle missingStyle = Preconditions.typography(composer).bodySmall;
            long missingColor = Preconditions.colors(composer).error;
            TextView2.text(missingText, ComposeStrings.testTag(modifier, "subtitlesMissing"), missingColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, missingStyle, composer, 48, 0, 131064);
            Formatter2 subtitleError = job.subtitleError;
            if (subtitleError == null) {
               composer.startGroup(2141992878);
            } else {
               composer.startGroup(2141992879);
               JobItemParts.subtitleError(job.title, subtitleError, composer, 0);
            }

            composer.endGroup(false);
            composer.endGroup(false);
         } else {
            composer.startGroup(2142057824);
            composer.endGroup(false);
         }

         if (status == DownloadStatus2.FAILED) {
            composer.startGroup(2142138207);
            if (statusMessage == null) {
               composer.startGroup(2142146266);
            } else {
               composer.startGroup(2142146267);
               TextStyle failureStyle = Preconditions.typography(composer).bodySmall;
               TextView2.text(statusMessage, null, Preconditions.colors(composer).error, 0L, null, 0L, null, 0L, 0, false, 0, 0, failureStyle, composer, 0, 0, 131066);
            }

            composer.endGroup(false);
            if (error == null) {
               composer.startGroup(2142301297);
               composer.endGroup(false);
            } else {
               composer.startGroup(2142301298);
               Object toggleLambda = composer.rememberedValue();
               MutableState errorDetailsExpanded = this.errorDetailsExpanded;
               if (toggleLambda == empty) {
                  toggleLambda = new ErrorDialogAction(errorDetailsExpanded, (byte)25);
                  composer.updateRememberedValue(toggleLambda);
               }

               IconButtonPanel.textButton((Clock)toggleLambda, null, false, null, null, null, IconButtonPanel.TOGGLE_CONTENT, composer, 805306374, 510);
               if ((Boolean)errorDetailsExpanded.getValue()) {
                  composer.startGroup(1193791103);
                  String errorText = Formatter2.describe(error);
                  TextStyle errorStyle = Preconditions.typography(composer).bodySmall;
                  TextView2.text(errorText, null, 0L, 0L, ColorRes.CODE_FONT, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 130942);
                  boolean changed = composer.changed(context) | composer.changed(job) | composer.changed(error);
                  Object actionLambda = composer.rememberedValue();
                  if (changed || actionLambda == empty) {
                     actionLambda = new TaskRunner(context, job, error, (byte)15);
                     composer.updateRememberedValue(actionLambda);
                  }

                  IconButtonPanel.textButton((Clock)actionLambda, null, false, null, null, null, IconButtonPanel.ACTION_CONTENT, composer, 805306368, 510);
                  composer.endGroup(false);
               } else {
                  composer.startGroup(1194198567);
                  composer.endGroup(false);
               }

               composer.endGroup(false);
            }

            UrlRedactor unusedRedactor = UrlRedactor.INSTANCE;
            String effectKey = HashMixer.concat("job:", jobId, ":", error != null ? error.code : null);
            boolean jobChanged = composer.changed(job);
            Object effectLambda = composer.rememberedValue();
            if (jobChanged || effectLambda == empty) {
               effectLambda = new JobCallback(job, (byte)1);
               composer.updateRememberedValue(effectLambda);
            }

            LaunchedEffect.run(effectKey, (Clock)effectLambda, null, composer, 0);
            composer.endGroup(false);
         } else {
            composer.startGroup(2143000224);
            composer.endGroup(false);
         }

         int showActions = storageLocation != null && !storageLocation.ready && cloudResult == null ? 0 : 1;
         boolean locked = accountState.isLocked();
         ViewScope viewScope = this.viewScope;
         CloudSyncManager cloudSyncManager = this.cloudSyncManager;
         actions: {
            hidden: {
               if (!locked && showActions != 0) {
                  int hasCloudResult = cloudResult != null ? 1 : 0;
                  if (job.pendingAction == null && hasCloudResult == 0) {
                     switch (status.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                           break;
                        case 4:
                           if (job.result != null) {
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

                     composer.startGroup(-1454879290);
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

            composer.startGroup(2143447616);
         }

         composer.endGroup(false);
         LayoutUtils.flowRow(null, null, null, centerVertically, 0, 0, ComposeStrings.composableLambda(1462579463, new JobRowContent(job, viewScope, folderUri, cloudResult, accountState, cloudSyncManager, this.menuState, (byte)2), composer), composer, 1575936, 55);
         composer.endGroup(true);
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitsKt.Unit;
   }
}
