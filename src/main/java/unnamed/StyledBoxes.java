/*
 * Composable containers that fill a shape with a container color and pass content color and
 * accumulated elevation down to their content through composition locals. StyledBox and
 * StyledBoxWithShape resolve omitted arguments from a defaults bitmask and add borderWidth to the
 * inherited defaultStroke value. Each then provides border as the content color and the sum as the
 * new defaultStroke before composing its content lambda. applyBackground builds the shadow,
 * border, background and clip modifier chain, and modulateAlpha tints the surface color by
 * elevation.
 */
package unnamed;

public abstract class StyledBoxes {
   public static final TypographyKey defaultStroke;

   public static final void StyledBox(UiModifier modifier, ShapeSpec shape, long containerColor, long border, float borderWidth, float padding, ComposableContent content, UiComposer composer, int changed, int defaults) {
      // Each set bit in defaults marks an omitted argument: 1 modifier, 2 shape, 4 containerColor,
      // 8 border, 16 borderWidth, 32 padding; for example, defaults 12 takes the scheme surface
      // color and the content color for it.
      if ((defaults & 1) != 0) {
         modifier = ModifierCompanion.INSTANCE;
      }

      if ((defaults & 2) != 0) {
         shape = FailureUtils.RECTANGLE_SHAPE;
      }

      if ((defaults & 4) != 0) {
         containerColor = ((ColorTokens) composer.consume(LocalColors.SCHEME)).surface;
      }

      if ((defaults & 8) != 0) {
         // Runs after the containerColor default, so the content color is derived from the final
         // container color.
         border = LocalColors.contentColorFor(containerColor, composer);
      }

      if ((defaults & 16) != 0) {
         borderWidth = 0.0F;
      }

      if ((defaults & 32) != 0) {
         padding = 0.0F;
      }

      ProvidedLocal[] provided = new ProvidedLocal[2];
      TypographyKey strokeKey = defaultStroke;
      // Elevation accumulates down the tree: an inherited 2 plus a borderWidth of 3 gives 5 for
      // this box and everything inside it.
      float elevation = ((DpValue) composer.consume(strokeKey)).value + borderWidth;
      provided[0] = ContentLocals.CONTENT_COLOR.provides(new TimeConstants(border));
      provided[1] = strokeKey.provides(new DpValue(elevation));
      // The content lambda receives the accumulated elevation rather than borderWidth alone.
      ComposeUtil.provideLocals(provided, ComposeStrings.composableLambda(421772006, new StyledBoxContent(modifier, shape, containerColor, elevation, null, padding, content), composer), composer, 56);
   }

   public static final void StyledBoxWithShape(ClickAction onClick, UiModifier modifier, boolean enabled, ShapeSpec shape, long containerColor, long border, float borderWidth, StrokeSpec borderStroke, InteractionTracker interactionSource, ComposableContent content, UiComposer composer, int changed, int defaults) {
      // Bits here follow this method's own parameter order: 4 enabled, 8 shape, 32 border, 128
      // borderWidth, 256 borderStroke, 512 interactionSource.
      if ((defaults & 4) != 0) {
         enabled = true;
      }

      if ((defaults & 8) != 0) {
         shape = FailureUtils.RECTANGLE_SHAPE;
      }

      if ((defaults & 32) != 0) {
         border = LocalColors.contentColorFor(containerColor, composer);
      }

      if ((defaults & 128) != 0) {
         borderWidth = 0.0F;
      }

      if ((defaults & 256) != 0) {
         borderStroke = null;
      }

      if ((defaults & 512) != 0) {
         interactionSource = null;
      }

      // When the caller supplies no source, one InteractionTracker is created on first composition
      // and remembered, so the same tracker survives recomposition.
      if (interactionSource == null) {
         composer.startGroup(-1701037204);
         Object remembered = composer.rememberedValue();
         if (remembered == ComposerSentinels.EMPTY) {
            remembered = new InteractionTracker();
            composer.updateRememberedValue(remembered);
         }

         interactionSource = (InteractionTracker) remembered;
         composer.endGroup(false);
      } else {
         // An empty group with its own key keeps the group structure of the two branches distinct.
         composer.startGroup(2023337163);
         composer.endGroup(false);
      }

      ProvidedLocal[] provided = new ProvidedLocal[2];
      TypographyKey strokeKey = defaultStroke;
      // Elevation accumulates as in StyledBox: the inherited value plus borderWidth.
      float elevation = ((DpValue) composer.consume(strokeKey)).value + borderWidth;
      provided[0] = ContentLocals.CONTENT_COLOR.provides(new TimeConstants(border));
      provided[1] = strokeKey.provides(new DpValue(elevation));
      // Unlike StyledBox, borderWidth is passed to the content separately from the accumulated
      // elevation.
      ComposeUtil.provideLocals(provided, ComposeStrings.composableLambda(849208527, new StyledBoxWithShapeContent(modifier, shape, containerColor, elevation, borderStroke, interactionSource, enabled, onClick, borderWidth, content), composer), composer, 56);
   }

   public static final UiModifier applyBackground(UiModifier modifier, ShapeSpec shape, long containerColor, StrokeSpec borderStroke, float tonalElevation) {
      UiModifier base = ModifierCompanion.INSTANCE;
      // A shadow is added only for a positive tonalElevation; otherwise the plain modifier leaves
      // the chain unchanged.
      UiModifier shadowed = modifier.then(tonalElevation > 0.0F ? ComposeUtil.shadow(base, 0.0F, 0.0F, 0.0F, tonalElevation, shape, 124895) : base);
      if (borderStroke != null) {
         // The border element replaces the empty base only when a stroke is given.
         base = new BorderElement(borderStroke.width, borderStroke.brush, shape);
      }

      // The final order is caller modifier, shadow, border, background in the shape, and last a
      // clip to the shape.
      return ComposeStrings.clip(BackgroundUtil.background(shadowed.then(base), containerColor, shape), shape);
   }

   public static final long modulateAlpha(long color, float alpha, UiComposer composer) {
      ColorTokens tokens = (ColorTokens) composer.consume(LocalColors.SCHEME);
      boolean modulateWhenColorHits = (Boolean) composer.consume(LocalColors.TONAL_ENABLED);
      long surface = tokens.surface;
      int sentinel = TimeConstants.SENTINEL;
      // Only the scheme surface color is tinted, and only when tonal tinting is enabled; any other
      // color is returned unchanged.
      if (ColorMath.areEqual(color, surface) && modulateWhenColorHits) {
         // Zero elevation returns the surface itself. Otherwise the tint alpha is (ln(alpha + 1) ×
         // 4.5 + 2) / 100, so alpha 1 gives about 5.1% of surfaceTint composited over the surface.
         if (DpValue.areEqual(alpha, 0.0F)) {
            return surface;
         }

         // tint strength grows logarithmically with the elevation
         color = CharUtil.compositeOver(TimeConstants.withAlpha(((float) Math.log(alpha + 1.0F) * 4.5F + 2.0F) / 100.0F, tokens.surfaceTint), surface);
      }

      return color;
   }

   static {
      DefaultValueFactory factory = new DefaultValueFactory((byte) 16);
      defaultStroke = new TypographyKey(factory, (byte) 0);
   }
}
