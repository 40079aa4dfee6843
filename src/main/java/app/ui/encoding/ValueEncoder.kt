/*
 * Combines two unrelated groups of code. The abstract encoder sends every primitive write to
 * encodeValue and every element write through encodeElement. The companion holds stateless
 * helpers: Compose screens, text-selection and layout math, character tests, a backtracking
 * parser, and reflection-based serializer lookup. The screens share one pattern: build a dirty bit
 * set from the arguments, skip when nothing changed, and register a restart block that calls the
 * function again with the same arguments. The helpers call each other in chains:
 * SnappingHorizontalSection remembers a PageSizeCalculator and passes it to HorizontalSection,
 * getIntersectionRange calls measureTextOffset twice, buildTextRange calls resolveOffset twice,
 * and createTypeSerializer recurses before ending in createClassSerializer.
 */
package app.ui.encoding

import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavDestination
import api.ApiClient
import api.ClientCallbacks
import api.ClientFailureListener
import app.auth.AuthSuspendLambda
import app.auth.LoginFormSingletons
import app.auth.TextFieldUpdater
import app.ui.checkout.CheckoutUi
import app.ui.checkout.ProductContent
import callbacks.PagerCallback
import cart.QuantityState
import client.ClientSettings
import common.Pagers
import composable.ComposableLambdas
import compose.*
import compose.Effects
import compose.PathBuilder
import connection.ListenerBridge
import coroutines.DisposeOnCancel
import detail.QuantityEditorRestart
import errors.ErrorMessageRestart
import errors.ErrorMessageSingletons
import form.FormField
import foundation.Arrangements
import foundation.ColumnPolicies
import foundation.Insets
import geometry.Offset
import geometry.Rect
import handlers.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.modules.SerializersModule
import login.LoginFormRestart
import material.Buttons
import material.ColorPalette
import material.ColorPaletteLocal
import material.Icons
import material.Scaffolds
import material.TextFields
import material.TextViews
import model.Product
import navigation.DestinationLambdas
import node.NodeHelpers
import node.NodeSetters
import pager.PageContent
import pager.PageLayoutSpec
import pager.PageSizeCalculator
import pager.PagerController
import pager.PagerDefaults
import pager.PagerSectionRestart
import pager.SnappingSectionRestart
import parser.ParseContainer
import parser.ParseError
import parser.ParseErrorComparator
import parser.ParseErrorFormatter
import parser.ParseException
import parser.ParserOperation
import parser.ParserState
import parser.ParserStructure
import parser.TrailingInputMessage
import platform.PlatformLocals
import platform.ViewConfig
import popup.ContentMeasurePolicy
import popup.PopupContent
import popup.PopupDisposer
import popup.PopupHost
import popup.PopupIds
import ranges.IntSpan
import retrofit2.HttpException
import ru.tekton59.android.R
import selection.AnchorInfo
import selection.AnchorInitializer
import selection.BoundaryFunction
import selection.CurrentLineInitializer
import selection.SelectableInfo
import selection.Selection
import selection.SelectionLayout
import sequences.Sequences
import serialization.Serializer
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.KeyValueSerializer
import serializers.ObjectArraySerializer
import serializers.SerializerLookup
import serializers.StringValueSerializer
import serializers.TripleValueSerializer
import session.SessionData
import session.SessionGateRestart
import shared.UiHelpers
import status.StatusScreens
import style.TextAlign
import text.HostRestart
import text.HostUpdater
import text.KeyboardSettings
import text.TextFieldLayoutState
import text.TextMath
import text.WrappedContentRestart
import textlayout.InclusionStrategies
import textlayout.MultiParagraph
import textlayout.TextLayoutResult
import textlayout.TextRange
import textlayout.TextRanges
import ui.ModifierMaterializer
import unit.*
import unit.Constraints
import util.Utils
import vector.ImageVectorBuilder
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Every open primitive writer (Boolean through String, plus enums as their index) forwards to
 * encodeValue, which throws. A subclass therefore supports a primitive only by overriding that
 * writer or encodeValue. The *Element writers always call encodeElement first and then the
 * matching value writer, so encodeElement sees every element before its value. beginStructure
 * returns the same encoder and endStructure does nothing, so nested structures reuse this instance
 * unless a subclass overrides them.
 */
abstract class ValueEncoder {

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var storedFlag: Boolean? = null

        /**
         * Filled by getAddIcon on its first call and returned as is on every later call.
         */
        @JvmField
        var addIcon: ImageVector? = null

        @JvmField
        var extraIcon: ImageVector? = null

        /**
         * Case-insensitive matching compares the uppercase forms first, then the lowercase forms
         * of those uppercase forms, so characters with several case mappings can still match. For
         * example, charsMatch('a', 'A', true) is true at the first uppercase test, while
         * charsMatch('a', 'A', false) returns false at once.
         */
        @JvmStatic
        fun charsMatch(a: Char, b: Char, caseInsensitive: Boolean): Boolean {
            if (a == b) return true
            if (!caseInsensitive) return false
            val upperA = a.uppercaseChar()
            val upperB = b.uppercaseChar()
            if (upperA == upperB) return true
            return upperA.lowercaseChar() == upperB.lowercaseChar()
        }

        /**
         * Builds constraints whose max width is the intrinsic width clamped into the incoming
         * width range; sizes are limited to 262142 and the height range is fitted to the width.
         */
        @JvmStatic
        fun calculateConstraints(
            density: Float,
            weight: Int,
            measurementStrategy: Long,
            isMainConstraintOnly: Boolean
        ): Long {
            // The main axis stays unbounded (Int.MAX_VALUE) unless the incoming width is bounded
            // and either isMainConstraintOnly is set or weight equals 2. For example, weight 1
            // with isMainConstraintOnly false gives Int.MAX_VALUE even for a bounded width.
            var maxMainAxis = if (!isMainConstraintOnly && weight != 2 || !Constraints.hasBoundedWidth(measurementStrategy)) {
                Int.MAX_VALUE
            } else {
                Constraints.maxWidth(measurementStrategy)
            }

            // A fixed width (min equals max) is kept as it is. Otherwise the rounded-up first
            // argument is clamped into [minWidth, maxMainAxis]. Example: min 0, max 300, value
            // 150.3 gives ceil 151, which stays 151. A value of 420.0 would clamp to 300.
            if (Constraints.minWidth(measurementStrategy) != maxMainAxis) {
                maxMainAxis = Utils.coerceIn(
                    TextMath.ceilToInt(density),
                    Constraints.minWidth(measurementStrategy),
                    maxMainAxis
                )
            }

            val crossAxisMax = Constraints.maxHeight(measurementStrategy)

            val min = Math.min(0, 262142)
            // An unbounded main axis stays Int.MAX_VALUE. A bounded one is capped at 262142, so
            // 300000 becomes 262142 and 151 stays 151.
            val finalMaxMainAxis = if (maxMainAxis == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxMainAxis, 262142)

            // When the main axis is unbounded, the cross-axis bound comes from min, which is
            // always 0 here. Otherwise it comes from the capped main-axis maximum.
            val maxCrossAxisBound = Utils.maxAllowedForSize(if (finalMaxMainAxis == Int.MAX_VALUE) min else finalMaxMainAxis)

            // An unbounded incoming height stays unbounded. A bounded one is reduced to the
            // smaller of itself and the computed bound.
            val maxCrossAxis = if (crossAxisMax != Int.MAX_VALUE) {
                Math.min(maxCrossAxisBound, crossAxisMax)
            } else {
                Int.MAX_VALUE
            }

            val minCrossAxis = Math.min(maxCrossAxisBound, 0)

            return Utils.createConstraints(min, finalMaxMainAxis, minCrossAxis, maxCrossAxis)
        }

        /**
         * Returns the cached vector when present. Otherwise it builds the vector once, stores it
         * in addIcon and returns it, so later calls share one instance.
         */
        @JvmStatic
        fun getAddIcon(): ImageVector {
            val cached = addIcon
            if (cached != null) return cached
            val builder = ImageVectorBuilder(96, "Filled.Add", false)
            val fill = SolidColor(Color.Black)
            val path = PathBuilder(2)
            // The path traces a plus sign in viewport units. Both bars run from 5 to 19, and each
            // is 2 units thick: x 11 to 13 for the vertical bar and y 11 to 13 for the horizontal
            // one. The path starts and ends at (19,13).
            path.moveTo(19.0f, 13.0f)
            path.horizontalLineToRelative(-6.0f)
            path.verticalLineToRelative(6.0f)
            path.horizontalLineToRelative(-2.0f)
            path.verticalLineToRelative(-6.0f)
            path.horizontalLineTo(5.0f)
            path.verticalLineToRelative(-2.0f)
            path.horizontalLineToRelative(6.0f)
            path.verticalLineTo(5.0f)
            path.horizontalLineToRelative(2.0f)
            path.verticalLineToRelative(6.0f)
            path.horizontalLineToRelative(6.0f)
            path.verticalLineToRelative(2.0f)
            path.close()
            ImageVectorBuilder.addPath(builder, path.nodes, fill)
            val icon = builder.build()
            addIcon = icon
            return icon
        }

        /** Maps a font weight and style to a typeface style: 0 normal, 1 bold, 2 italic, 3 both. */
        @JvmStatic
        fun resolveTypefaceStyle(fontWeight: FontWeight, fontStyle: Int): Int {
            // Reaching W600 exactly already counts as bold.
            val isBold = fontWeight.weight.compareTo(FontWeight.W600.weight) >= 0
            val isItalic = fontStyle == 1

            // The combined case is tested first. For example, W700 with fontStyle 1 gives 3, W400
            // with fontStyle 1 gives 2, and W500 with fontStyle 0 gives 0.
            if (isItalic && isBold) return 3
            if (isBold) return 1
            if (isItalic) return 2

            return 0
        }

        /**
         * Retrieves the resource name for the given resource ID.
         *
         * @param resId The resource ID to look up.
         * @return The resource name if found, otherwise the resource ID as a string.
         */
        @JvmStatic
        fun resourceName(context: Context, resId: Int): String = buildString {
            // IDs at or below 0xFFFFFF, including 0 and negative values, are never looked up and
            // are written as plain decimal numbers. Larger IDs that the resources cannot resolve
            // are also written as decimal numbers, because the NotFoundException is caught.
            if (resId > 0xFFFFFF) {
                try {
                    append(context.resources.getResourceName(resId))
                } catch (e: Resources.NotFoundException) {
                    append(resId)
                }
            } else {
                append(resId)
            }
        }

        /**
         * SerializationException and every unlisted exception share one message resource.
         */
        @JvmStatic
        fun errorMessageRes(e: Exception): Int = when (e) {
            is IOException -> R.string.error_no_connection
            is HttpException -> R.string.error_server
            is SerializationException -> R.string.error_unknown
            else -> R.string.error_unknown
        }

        /**
         * Produces a lazy sequence seeded with this destination and stepped by
         * DestinationLambdas.parentOf. Nothing is evaluated until the sequence is iterated.
         */
        @JvmStatic
        fun NavDestination.getEnvelope(): Sequence<Any> = Sequences.generate(DestinationLambdas.parentOf, this)

        /**
         * Orientation is always Horizontal, and the pager's fifth argument is always 2, so both
         * enter the dirty bits as fixed values. Start and end padding are turned into pixels and
         * stored in the remembered PageLayoutSpec. Only the top and bottom padding are passed to
         * the pager itself.
         */
        @JvmStatic
        fun HorizontalSection(
            pagerController: PagerController,
            pageSize: Function2<*, *, *>,
            contentPadding: Insets,
            modifier: Modifier,
            pageSpacing: Float,
            flingBehavior: TargetedFlingBehavior,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            val orientation = Orientation.Horizontal
            composer.startRestartGroup(-2035733443)
            // Each parameter owns a three-bit slot starting at bit 1, in declaration order. A slot
            // already filled in changed is kept as it is. An empty slot gets 4 shifted into place
            // when the argument differs from the last composition, and 2 shifted into place when
            // it is the same. Bit 0 is separate and is only tested in the defaults block below.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(pagerController)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(orientation)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(pageSize)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInt(2)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changedFloat(pageSpacing)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(flingBehavior)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 67108864 else 33554432)
            }
            // The mask keeps bit 0 and the low bit of each of the nine slots. The group is skipped
            // only when all nine slots carry the "same" pattern, bit 0 is clear, and the composer
            // allows skipping.
            if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // When bit 0 of changed is set and the stored defaults are still valid, the
                // defaults section is skipped. That section holds nothing except this check.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                composer.startReplaceGroup(580914853)
                // Both padding sides are resolved against the current layout direction and then
                // converted to pixels with the current density before they are used in the layout
                // spec.
                val layoutDirectionLocal = PlatformLocals.layoutDirection
                val startPadding = androidx.compose.foundation.layout.a_2.d(
                    contentPadding,
                    composer.consume(layoutDirectionLocal) as LayoutDirection
                )
                composer.endGroup(false)
                val densityLocal = PlatformLocals.density
                val startPx = (composer.consume(densityLocal) as Density).toPx(startPadding)
                composer.startReplaceGroup(-1036135488)
                val endPadding = androidx.compose.foundation.layout.a_2.c(
                    contentPadding,
                    composer.consume(layoutDirectionLocal) as LayoutDirection
                )
                composer.endGroup(false)
                val endPx = (composer.consume(densityLocal) as Density).toPx(endPadding)
                // 256 is the "changed" pattern in pageSize's slot (bits 7-9). The spec is rebuilt
                // only when pageSize changed or nothing is remembered yet. A later change in
                // padding or density alone does not rebuild it.
                val pageSizeChanged = (dirty and 0x380) == 256
                var remembered = composer.rememberedValue()
                if (pageSizeChanged || remembered === Composer.Empty) {
                    remembered = PageLayoutSpec(pageSize, startPx, endPx)
                    composer.updateRememberedValue(remembered)
                }
                val layoutSpec = remembered as PageLayoutSpec
                // The same PageLayoutSpec instance is given to the callback, to the pager and to
                // every page's content, so all three read the same page sizing.
                val callback = PagerCallback(8, layoutSpec)
                composer.startReplaceGroup(-1618656812)
                val pagerState = pagerController.state
                // Only the vertical part of the padding reaches the pager itself.
                val top = contentPadding.top
                val bottom = contentPadding.bottom
                // The last argument moves dirty bits into horizontalPager's slots. shr 12 and 0x70
                // moves slot 5 (modifier, bits 16-18) to slot 1. 0xe000 keeps slot 4 (the 2) in
                // place. shr 3 and 0x70000 moves slot 6 (pageSpacing) to slot 5. 0x1c00000 keeps slot 7
                // (flingBehavior) in place.
                Pagers.horizontalPager(
                    pagerState, modifier, Insets(0f, top, 0f, bottom), layoutSpec, 2, pageSpacing, null, flingBehavior, false, null,
                    callback,
                    ComposableLambdas.rememberComposableLambda(
                        687111200,
                        PageContent(pagerController, layoutSpec, content),
                        composer
                    ),
                    composer,
                    dirty shr 12 and 0x70 or (0xe000 and dirty) or (dirty shr 3 and 0x70000) or (0x1c00000 and dirty)
                )
                composer.endGroup(false)
            }
            // A null scope means there is nothing to restart. Otherwise the block replays the call
            // with the original changed bits, not the computed dirty bits.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PagerSectionRestart(
                    pagerController, pageSize, contentPadding, modifier, pageSpacing, flingBehavior, content, changed
                )
            }
        }

        /**
         * Returns the index of the line under the point, or -1 when the point falls outside that
         * line's vertical band or outside the layout width. Every edge is widened by the touch
         * slop, or by 0 when no config is given. Example: a line spanning y 20 to 40 with slop 8
         * accepts y 45, because the band becomes 12 to 48.
         */
        @JvmStatic
        fun indexAtOffset(layout: MultiParagraph, coordinate: Long, totalHeight: ViewConfig?): Int {
            val expandedHeight = totalHeight?.touchSlop() ?: 0f
            // lineHeight holds the line index returned for the point's y position, not a height.
            // Its top and bottom give the band tested below.
            val lineHeight = layout.getLineForVerticalPosition(Offset.getY(coordinate))
            val top = layout.getLineTop(lineHeight) - expandedHeight
            val bottom = layout.getLineBottom(lineHeight) + expandedHeight
            val lineCoord = Offset.getY(coordinate)

            // x is tested against the widened range [-slop, width + slop]. A point to the right of
            // short text still counts as long as it lies within the layout width plus the slop.
            if ((lineCoord < top || lineCoord > bottom) ||
                (Offset.getX(coordinate) < -expandedHeight) ||
                (Offset.getX(coordinate) > (layout.width + expandedHeight))
            ) {
                return -1
            }

            return lineHeight
        }

        /**
         * Density 1 and font scale 1, so dp and sp values convert one to one into pixels.
         */
        @JvmStatic
        fun defaultDensity(): Density = Density(1.0f, 1.0f)

        /**
         * Returns a packed text range for the rectangle, with the start in the high 32 bits and
         * the end in the low 32 bits. When either the layout result or the layout coordinates are
         * not yet available, it returns TextRange.zero instead.
         */
        @JvmStatic
        fun measureTextOffset(state: TextFieldLayoutState, rect: Rect, granularity: Int): Long {
            val layoutResult = state.getLayoutResult()
            val multiParagraph = if (layoutResult != null) layoutResult.value.multiParagraph else null
            val coordinates = state.getLayoutCoordinates()
            val strategy = InclusionStrategies.defaultStrategy
            // The rectangle is shifted by the root position of the field's origin before the
            // query. The returned range follows the given granularity and the default inclusion
            // strategy.
            if (multiParagraph != null && coordinates != null) {
                return multiParagraph.getRangeForRect(rect.translate(coordinates.localToRoot(0L)), granularity, strategy)
            }
            return TextRange.zero
        }

        /**
         * content is never compared here. It reaches the popup through
         * rememberUpdatedState, so the host sees the latest lambda without being rebuilt.
         */
        @JvmStatic
        fun ComposeViewHost(
            onDismissRequest: Function0<*>,
            properties: PopupProperties,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-2032877254)
            // Only onDismissRequest (by identity) and properties (by equality) are compared. The
            // changed bits are ORed in unconditionally.
            val dirty = changed or (if (composer.changedInstance(onDismissRequest)) 4 else 2) or
                    (if (composer.changed(properties)) 32 else 16)
            // 0x93 keeps bit 0 and the low bits of slots 0 to 2. The group is skipped when those
            // three carry the "same" pattern (146) and the composer allows skipping. Slot 2's bits
            // come only from changed.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val view = composer.consume(LocalView) as View
                val density = composer.consume(PlatformLocals.density) as Density
                val layoutDirection = composer.consume(PlatformLocals.layoutDirection) as LayoutDirection
                val compositionContext = Effects.rememberCompositionContext(composer)
                val cachedContent = Effects.rememberUpdatedState(content, composer)
                // The popup ID is kept with rememberSaveable, so it stays the same across
                // recompositions and saved-state restoration.
                val popupId = UiHelpers.rememberSaveable(arrayOfNulls<Any>(0), null, PopupIds.newId, composer, 3072, 6) as UUID
                // The host is rebuilt only when the view or the density differs from the last
                // composition. A new onDismissRequest, new properties or a new layout direction
                // reach the existing host through HostUpdater instead.
                val invalid = composer.changed(view) or composer.changed(density)
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                if (invalid || remembered === empty) {
                    val host = PopupHost(onDismissRequest, properties, view, layoutDirection, density, popupId)
                    val popupContent = PopupContent(cachedContent, 1)
                    val contentLambda = composableLambdaInstance(488261145, true, popupContent)
                    val contentView = host.contentView
                    // The parent composition context must be set before createComposition. Without
                    // it, a content view that is not attached to a window makes the check below
                    // throw IllegalStateException.
                    contentView.setParentCompositionContext(compositionContext)
                    // The content lambda reads cachedContent, which holds the latest content, so
                    // the host keeps showing the current content without being rebuilt.
                    contentView.content.value = contentLambda
                    contentView.compositionRequested = true
                    if (contentView.parentContext == null && !contentView.isAttachedToWindow) {
                        throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                    }
                    contentView.createComposition()
                    composer.updateRememberedValue(host)
                    remembered = host
                }
                val composeView = remembered as PopupHost
                // The disposer is rebuilt whenever the remembered host instance changes, so it
                // always refers to the host currently in use.
                val hostChanged = composer.changedInstance(composeView)
                var disposer = composer.rememberedValue()
                if (hostChanged || disposer === empty) {
                    disposer = PopupDisposer(composeView, 0)
                    composer.updateRememberedValue(disposer)
                }
                // The effect is keyed on the host instance, and the disposer given to it is the
                // one tied to that same host.
                Effects.disposableEffect(composeView, disposer as Function1<*, *>, composer)
                // Re-applies the callback and properties whenever they change.
                val updateInvalid = composer.changedInstance(composeView) or ((dirty and 0xe) == 4) or
                        ((dirty and 0x70) == 32) or composer.changed(layoutDirection)
                var updater = composer.rememberedValue()
                if (updateInvalid || updater === empty) {
                    val hostUpdater = HostUpdater(composeView, onDismissRequest, properties, layoutDirection, 1)
                    composer.updateRememberedValue(hostUpdater)
                    updater = hostUpdater
                }
                // The updater is handed to sideEffect on each composition that reaches this
                // branch, so its values are reapplied to the host every time.
                Effects.sideEffect(updater as Function0<*>, composer)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = HostRestart(onDismissRequest, properties, content, changed, 8)
            }
        }

        /**
         * Places three remembered lambdas into a scaffold. Two come from CheckoutUi (with 2 for
         * the product and quantity callback, with 3 for the quantity state and updater), and one
         * comes from ProductContent for the product. No other scaffold slot is filled.
         */
        @JvmStatic
        fun QuantityEditor(
            product: Product,
            onQuantityChange: Function0<*>?,
            quantityState: QuantityState,
            updateQuantity: Function1<*, *>,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(589582000)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(product)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onQuantityChange)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Bit 0x200 of changed chooses the comparison for quantityState: identity
                // (changedInstance) when it is set, equality (changed) when it is clear.
                val stateChanged = if ((changed and 0x200) == 0) {
                    composer.changed(quantityState)
                } else {
                    composer.changedInstance(quantityState)
                }
                dirty = dirty or (if (stateChanged) 256 else 128)
            }
            val finalDirty = if ((changed and 0xc00) == 0) {
                dirty or (if (composer.changedInstance(updateQuantity)) 2048 else 1024)
            } else {
                dirty
            }
            // 0x493 keeps bit 0 and the low bits of all four slots. The value 1170 means every
            // argument is unchanged.
            if ((finalDirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                Scaffolds.scaffold(
                    null,
                    ComposableLambdas.rememberComposableLambda(-1278978964, CheckoutUi(2, product, onQuantityChange), composer),
                    null,
                    null,
                    ComposableLambdas.rememberComposableLambda(-516246455, CheckoutUi(3, quantityState, updateQuantity), composer),
                    0,
                    0L,
                    0L,
                    null,
                    ComposableLambdas.rememberComposableLambda(599522433, ProductContent(1, product), composer),
                    composer,
                    805330992,
                    493
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = QuantityEditorRestart(product, onQuantityChange, quantityState, updateQuantity, changed)
            }
        }

        /**
         * The Double is first narrowed to Float, so precision beyond Float is lost before packing.
         * The high bits are set to 1L shl 32, the same tag intToPacked uses.
         */
        @JvmStatic
        fun doubleToPacked(value: Double): Long = packFloatIntoLong(value.toFloat(), 4294967296L)

        @JvmStatic
        fun ErrorMessage(
            description: String,
            modifier: Modifier?,
            action: Function0<*>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(553908145)
            // description is always compared. Defaults bit 2 marks modifier as omitted and bit 4
            // marks action as omitted. An omitted argument's slot is set to a fixed pattern
            // without any comparison.
            val descriptionDirty = (if (composer.changed(description)) 4 else 2) or changed
            val modifierDefault = defaults and 2
            var dirty: Int
            var modifierValue: Modifier?
            if (modifierDefault != 0) {
                dirty = descriptionDirty or 0x30
                modifierValue = modifier
            } else {
                modifierValue = modifier
                dirty = descriptionDirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val actionDefault = defaults and 4
            var actionValue: Function0<*>?
            if (actionDefault != 0) {
                // Without the defaults bit, action is compared only when the caller left its slot
                // empty. A slot already filled in changed is kept.
                dirty = dirty or 0x180
                actionValue = action
            } else if ((changed and 0x180) == 0) {
                actionValue = action
                dirty = dirty or (if (composer.changedInstance(action)) 256 else 128)
            } else {
                actionValue = action
            }
            // Skips when slots 0 to 2 carry the "same" bit. An omitted modifier (0x30) or omitted
            // action (0x180) already contains that bit, so omitting them never blocks skipping.
            if ((dirty and 0x93) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val companion = Modifier
                // Omitted arguments are resolved here. The modifier becomes the plain Modifier,
                // and action becomes null, which hides the button below.
                if (modifierDefault != 0) {
                    modifierValue = companion
                }
                if (actionDefault != 0) {
                    actionValue = null
                }
                // Precondition: modifier may be null only when defaults bit 2 is set. Otherwise
                // the !! throws NullPointerException.
                val columnModifier = modifierValue!!.then(androidx.compose.foundation.layout.b_2.c)
                val measurePolicy = ColumnPolicies.columnMeasurePolicy(
                    Arrangements.center,
                    Alignment.CenterHorizontally,
                    composer,
                    54
                )
                val keyHash = composer.compoundKeyHash
                val localMap = composer.getCurrentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, columnModifier)
                val factory = NodeSetters.constructor
                // The column node is created when this group is being inserted and reused on later
                // compositions. The endGroup(true) near the end closes this node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Effects.updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                Effects.updateNode(composer, localMap, NodeSetters.setCompositionLocalMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                // The compound key hash is written to the node only on insertion or when the
                // remembered hash differs from the current one.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                Effects.updateNode(composer, materialized, NodeSetters.setModifier)
                // Built once and then shared through UiHelpers.warningIcon. The path is a triangle
                // with corners (1,21), (23,21) and (12,2), followed by two bars at x 11 to 13: one
                // at y 16 to 18 and one at y 10 to 14.
                var warningIcon = UiHelpers.warningIcon
                if (warningIcon == null) {
                    val builder = ImageVectorBuilder(96, "Filled.Warning", false)
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder(2)
                    path.moveTo(1.0f, 21.0f)
                    path.horizontalLineToRelative(22.0f)
                    path.lineTo(12.0f, 2.0f)
                    path.lineTo(1.0f, 21.0f)
                    path.close()
                    path.moveTo(13.0f, 18.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    path.moveTo(13.0f, 14.0f)
                    path.horizontalLineToRelative(-2.0f)
                    path.verticalLineToRelative(-4.0f)
                    path.horizontalLineToRelative(2.0f)
                    path.verticalLineToRelative(4.0f)
                    path.close()
                    ImageVectorBuilder.addPath(builder, path.nodes, fill)
                    warningIcon = builder.build()
                    UiHelpers.warningIcon = warningIcon
                }
                val contentDescription = getStringResource(R.string.warning_icon_description, composer)
                // The tint comes from the ColorPalette provided through ColorPaletteLocal. This
                // composable therefore needs a palette provided above it for the cast to succeed.
                val tint = (composer.consume(ColorPaletteLocal.local) as ColorPalette).warningTint
                Icons.icon(
                    warningIcon,
                    contentDescription,
                    androidx.compose.foundation.layout.b_2.g(companion, 48f),
                    tint,
                    composer,
                    384,
                    0
                )
                // dirty and 0xe passes description's slot as the text's first slot, so an
                // unchanged description lets the text skip.
                TextViews.text(
                    description,
                    androidx.compose.foundation.layout.a_2.g(companion, 16f, 8f),
                    0L, 0L, null, null, 0L,
                    TextAlign(3),
                    0L, 0, false, 0, 0, null,
                    composer,
                    dirty and 0xe,
                    0,
                    130556
                )
                composer.startReplaceGroup(341024116)
                // The replace group keeps the slot table consistent when action switches between
                // null and non-null. Shifting right by 6 and masking with 0xe moves the action
                // slot into the button's first slot.
                if (actionValue != null) {
                    Buttons.textButton(
                        actionValue, null, false, null, null, null,
                        ErrorMessageSingletons.actionContent,
                        composer,
                        dirty shr 6 and 0xe or 0x30000000,
                        510
                    )
                }
                composer.endGroup(false)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart receives the resolved modifier and action together with the original
                // changed and defaults bits.
                scope.block = ErrorMessageRestart(description, modifierValue, actionValue, changed, defaults)
            }
        }

        /**
         * Example: intToPacked(16) packs the bits of 16f (0x41800000) under the 1L shl 32 tag,
         * which gives 0x141800000. packFloatIntoLong masks the float bits to 32 bits, so a
         * negative value such as -1f (0xBF800000) cannot spread sign bits into the tag.
         */
        @JvmStatic
        fun intToPacked(value: Int): Long = packFloatIntoLong(value.toFloat(), 4294967296L)

        /**
         * Wraps HorizontalSection. It supplies a remembered PageSizeCalculator as the pageSize
         * function, and it may replace the fling behavior, the bounds and the padding with
         * defaults before forwarding.
         */
        @JvmStatic
        fun SnappingHorizontalSection(
            pagerController: PagerController,
            pageWidth: Float,
            modifier: Modifier,
            pageSpacing: Float,
            flingBehavior: TargetedFlingBehavior,
            lowerBound: Float,
            upperBound: Float,
            contentPadding: Insets,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1825706865)
            // Only pagerController is compared. 0xdb2000 is ORed in for the other slots, so none
            // of the remaining arguments is checked for changes here.
            val dirty = changed or (if (composer.changedInstance(pagerController)) 4 else 2) or 0xdb2000
            val fling: TargetedFlingBehavior
            val padding: Insets
            var lower = lowerBound
            var upper = upperBound
            // The same nine-slot skip test as HorizontalSection. When skipped, the passed fling
            // and padding are kept so that the restart block receives them.
            if ((0x2492493 and dirty) == 38347922 && composer.isSkipping()) {
                composer.skipToGroupEnd()
                fling = flingBehavior
                padding = contentPadding
            } else {
                composer.startDefaults()
                val masked: Int
                // On a restart with bit 0 set and valid defaults, the passed fling, bounds and
                // padding are kept. Otherwise fling comes from PagerDefaults, both bounds become
                // PagerDefaults values, and the padding becomes all-zero insets, which discards
                // the passed arguments.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    masked = dirty and 0xe000.inv()
                    fling = flingBehavior
                    padding = contentPadding
                } else {
                    fling = PagerDefaults.flingBehavior(pagerController, composer, dirty and 0xe or 0x180)
                    masked = dirty and 0xe000.inv()
                    lower = PagerDefaults.defaultLowerBound
                    upper = PagerDefaults.defaultUpperBound
                    val zero = 0f
                    padding = Insets(zero, zero, zero, zero)
                }
                composer.endDefaults()
                val density = composer.consume(PlatformLocals.density) as Density
                // The calculator is rebuilt only when the density or the pager controller changes.
                // It captures pageWidth and the bounds in effect at that moment.
                val invalid = composer.changed(density) or composer.changedInstance(pagerController)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    val calculator = PageSizeCalculator(density, pageWidth, pagerController, lower, upper)
                    composer.updateRememberedValue(calculator)
                    remembered = calculator
                }
                // masked and 0xe forwards only pagerController's slot. The fixed 0x61b6c30 fills
                // the remaining slots of HorizontalSection.
                HorizontalSection(
                    pagerController,
                    remembered as Function2<*, *, *>,
                    padding,
                    modifier,
                    pageSpacing,
                    fling,
                    content,
                    composer,
                    masked and 0xe or 0x61b6c30
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = SnappingSectionRestart(
                    pagerController, pageWidth, modifier, pageSpacing, fling, lower, upper, padding, content, changed
                )
            }
        }

        /**
         * Character.getType categories 20 to 24 and 29 to 30 are the dash, start, end, connector
         * and other punctuation classes plus initial and final quotes. For example, '-' gives true
         * and '$' (currency symbol) gives false.
         */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun LoginForm(
            email: FormField,
            password: FormField,
            onSubmit: Function0<*>,
            invokeCredentialManager: Function2<*, *, *>,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(1592352456)
            // All four slots are compared unconditionally: email and password by equality, the two
            // callbacks by identity.
            val dirty = changed or (if (composer.changed(email)) 4 else 2) or
                    (if (composer.changed(password)) 32 else 16) or
                    (if (composer.changedInstance(onSubmit)) 256 else 128) or
                    (if (composer.changedInstance(invokeCredentialManager)) 2048 else 1024)
            // 1170 after masking with 0x493 means all four arguments are unchanged and bit 0 is
            // clear.
            if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val context = composer.consume(LocalContext) as Context
                // The launched effect is keyed on the constant true, so a recomposition does not
                // change its key.
                val effectKey = true
                composer.startReplaceGroup(-1176778632)
                val invalid = composer.changedInstance(invokeCredentialManager) or composer.changedInstance(context)
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                if (invalid || remembered === empty) {
                    // The remembered block captures invokeCredentialManager and the current
                    // context. It is replaced when either instance changes.
                    val launchBlock: suspend CoroutineScope.() -> Unit =
                        { AuthSuspendLambda(invokeCredentialManager as suspend (Context) -> Unit, context) }
                    remembered = launchBlock
                    composer.updateRememberedValue(remembered)
                }
                val launch = remembered as Function2<*, *, *>
                composer.endGroup(false)
                Effects.launchedEffect(composer, effectKey, launch)

                val emailText = email.getText()
                val fillWidth: Modifier = androidx.compose.foundation.layout.b_2.a
                val emailError = email.getError()
                val isEmailError = emailError != null
                val emailKeyboard = KeyboardSettings(6, 6, 115)
                composer.startReplaceGroup(-1176774628)
                // 4 in email's slot means a new FormField arrived, so the updater is rebuilt to
                // write into that field instead of the old one.
                val emailChanged = (dirty and 0xe) == 4
                var emailUpdater = composer.rememberedValue()
                if (emailChanged || emailUpdater === empty) {
                    emailUpdater = TextFieldUpdater(0, email)
                    composer.updateRememberedValue(emailUpdater)
                }
                val onEmailChange = emailUpdater as Function1<*, *>
                composer.endGroup(false)
                TextFields.outlinedTextField(
                    emailText, onEmailChange, fillWidth, false, null, LoginFormSingletons.emailLabel, isEmailError,
                    null, emailKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8216504
                )
                composer.startReplaceGroup(-1176763714)
                // The error is turned into text through getStringResource, so it is used as a
                // string resource ID. The replace group keeps the following slots stable when the
                // error row appears or disappears.
                if (email.getError() != null) {
                    val error = email.getError()
                    UiHelpers.errorText(getStringResource(error!!, composer), composer, 0)
                }
                composer.endGroup(false)

                val passwordText = password.getText()
                // The password field differs from the email field only in this masking
                // transformation, its keyboard settings and its updater index 1.
                val passwordMask = PasswordVisualTransformation()
                val isPasswordError = password.getError() != null
                val passwordKeyboard = KeyboardSettings(7, 7, 115)
                composer.startReplaceGroup(-1176758433)
                val passwordChanged = (dirty and 0x70) == 32
                var passwordUpdater = composer.rememberedValue()
                if (passwordChanged || passwordUpdater === empty) {
                    passwordUpdater = TextFieldUpdater(1, password)
                    composer.updateRememberedValue(passwordUpdater)
                }
                val onPasswordChange = passwordUpdater as Function1<*, *>
                composer.endGroup(false)
                TextFields.outlinedTextField(
                    passwordText, onPasswordChange, fillWidth, false, null, LoginFormSingletons.passwordLabel,
                    isPasswordError, passwordMask, passwordKeyboard, null, true, 0, 0, null, null, composer, 1573248,
                    12779520, 8200120
                )
                composer.startReplaceGroup(-1176744380)
                if (password.getError() != null) {
                    val error = password.getError()
                    UiHelpers.errorText(getStringResource(error!!, composer), composer, 0)
                }
                composer.endGroup(false)
                // Shifting right by 6 and masking with 0xe moves onSubmit's slot (bits 7-9) into
                // the button's first slot. The label comes from a shared singleton lambda.
                Buttons.button(
                    onSubmit, fillWidth, false, null, null, null, null, null, LoginFormSingletons.submitLabel, composer,
                    dirty shr 6 and 0xe or 0x30000030, 508
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LoginFormRestart(email, password, onSubmit, invokeCredentialManager, changed)
            }
        }

        /**
         * Same category test as isPunctuation, so both give the same answer for every code point.
         */
        @JvmStatic
        fun isPunctuationCodePoint(codePoint: Int): Boolean {
            val type = Character.getType(codePoint)
            return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
        }

        @JvmStatic
        fun SessionGate(session: SessionData, reloadSession: Function0<*>, composer: Composer, changed: Int) {
            composer.startRestartGroup(1591821727)
            val dirty = (if (composer.changed(session)) 4 else 2) or changed or
                    (if (composer.changedInstance(reloadSession)) 32 else 16)
            // 18 after masking with 0x13 means both session and reloadSession are unchanged and
            // bit 0 is clear.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else if (session.isAuthenticated) {
                composer.startReplaceGroup(1178374718)
                // Shifting right by 3 and masking with 0xe moves reloadSession's slot into the
                // reload screen's first slot.
                StatusScreens.reloadScreen(reloadSession, null, composer, dirty shr 3 and 0xe)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1178427604)
                Utils.loadingIndicator(null, composer, 0)
                composer.endGroup(false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = SessionGateRestart(session, reloadSession, changed, 6)
            }
        }

        /**
         * True when bits 32 to 39 are all zero. Any value from intToPacked or doubleToPacked has
         * bit 32 set, so it gives false.
         */
        @JvmStatic
        fun hasNoFlags(it: Long): Boolean = (it and 0xff00000000L) == 0L

        /**
         * Emits a single layout node that uses ContentMeasurePolicy and the given modifier, and
         * composes content inside that node.
         */
        @JvmStatic
        fun WrappedContent(modifier: Modifier, content: ComposableLambda, composer: Composer, changed: Int) {
            composer.startRestartGroup(-1177876616)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            // 18 after masking with 0x13 means modifier and content are both unchanged.
            if ((dirty and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val measurePolicy = ContentMeasurePolicy.INSTANCE
                val keyHash = composer.compoundKeyHash
                val localMap = composer.getCurrentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.constructor
                // Shifting left by 3 and masking with 0x70 moves modifier into slot 1. Shifting
                // right by 3 and masking with 0xe moves content into slot 0. After shifting left
                // by 6 and masking with 0x380, only content's bits survive, in slot 2, and the
                // trailing or 6 is dropped later by shr 6.
                val contentChanged = ((dirty shl 3 and 0x70 or (dirty shr 3 and 0xe or 0x180)) shl 6 and 0x380) or 6
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Effects.updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                Effects.updateNode(composer, localMap, NodeSetters.setCompositionLocalMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    NodeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                Effects.updateNode(composer, materialized, NodeSetters.setModifier)
                // content receives its own slot moved to slot 0. Example: dirty 0x12 (both
                // unchanged) gives (0x12 shr 3) and 0xe, which is 2, the "same" pattern.
                content.invoke(composer, contentChanged shr 6 and 0xe)
                composer.endGroup(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = WrappedContentRestart(changed, 7, modifier, content)
            }
        }

        /**
         * isSpaceChar also covers no-break spaces such as U+00A0, which Character.isWhitespace
         * rejects. This helper accepts both kinds.
         */
        @JvmStatic
        fun isBlankChar(ch: Char): Boolean = Character.isWhitespace(ch) || Character.isSpaceChar(ch)

        /**
         * Builds both ends from the same current selectable. resolveOffset picks which half of
         * each boundary range to use, based on whether the selection is crossed.
         */
        @JvmStatic
        fun buildTextRange(layout: SelectionLayout, boundary: BoundaryFunction): Selection {
            val crossed = layout.crossStatus() == 1
            val info = layout.currentInfo as SelectableInfo
            return Selection(
                resolveOffset(info, crossed, true, boundary),
                resolveOffset(info, crossed, false, boundary),
                crossed
            )
        }

        /**
         * Only U+00A0 is added to Character.isWhitespace. Other no-break spaces, such as U+2007
         * and U+202F, still give false.
         */
        @JvmStatic
        fun isWhitespaceOrNbsp(ch: Int): Boolean =
            Character.isWhitespace(ch) || ch == 0x00A0

        /**
         * Empty if either rectangle hits no text. Otherwise the range covers both rectangles' ranges,
         * whichever comes first in the text.
         */
        @JvmStatic
        fun getIntersectionRange(state: TextFieldLayoutState, startRect: Rect, endRect: Rect, granularity: Int): Long {
            // A collapsed result from the first rectangle returns at once, so the second rectangle
            // is measured only when the first one hits text.
            val start = measureTextOffset(state, startRect, granularity)
            if (TextRange.isCollapsed(start)) {
                return TextRange.zero
            }
            val end = measureTextOffset(state, endRect, granularity)
            if (TextRange.isCollapsed(end)) {
                return TextRange.zero
            }
            // Packed ranges keep the start in the high 32 bits and the end in the low 32 bits.
            // Example: start (3,7) and end (10,12) give (min 3, max 12), which is (3,12).
            val startValue = (start shr 32).toInt()
            val min = Math.min(startValue, (end shr 32).toInt())
            val endValue = (end and 0xffffffffL).toInt()
            return TextRanges.create(min, Math.max((start and 0xffffffffL).toInt(), endValue))
        }

        /**
         * Example: a space, a tab and U+00A0 give true, while '\n' and U+2028 give false.
         */
        @JvmStatic
        fun isPrintableWhitespace(ch: Int): Boolean {
            if (isWhitespaceOrNbsp(ch)) {
                val type = Character.getType(ch)
                // Excludes line and paragraph separators and LF
                if (type != Character.PARAGRAPH_SEPARATOR.toInt() &&
                    type != Character.LINE_SEPARATOR.toInt() &&
                    ch != 0x000A
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Tells whether the cursor at offset sits where text direction changes. At a line start or
         * end it compares the paragraph direction with the run direction. Inside the line it
         * compares the runs on both sides of the offset.
         */
        @JvmStatic
        fun isCursorBoundary(
            layout: TextLayoutResult,
            offset: Int
        ): Boolean {
            val line = layout.getLineForOffset(offset)
            return if (offset == layout.getLineStart(line) || offset == layout.getLineEnd(line, false)) {
                layout.getParagraphDirection(offset) != layout.getBidiRunDirection(offset)
            } else {
                // This branch runs only when offset is not the line start, so offset - 1 still
                // lies on the same line.
                layout.getBidiRunDirection(offset) != layout.getBidiRunDirection(offset - 1)
            }
        }

        /**
         * Parses depth-first with backtracking. Each state pairs a structure with a copy of the
         * output and an input position. A state succeeds when all of its operations consume input
         * and no followedBy remains with the input used up. When every state fails, all collected
         * errors are combined into a single ParseException.
         */
        @JvmStatic
        fun parseInput(
            structure: ParserStructure,
            input: String,
            initialContainer: ParseContainer
        ): ParseContainer {
            val errors = ArrayList<ParseError>()
            // The stack starts with one state at position 0. The last element added is always
            // tried first.
            val states = arrayListOf(ParserState(initialContainer, structure, 0))
            nextState@ while (true) {
                val state = if (states.isEmpty()) null else states.removeAt(states.lastIndex)
                if (state == null) {
                    // An empty stack means every path failed. Errors are sorted only when there
                    // are at least two.
                    if (errors.size > 1) {
                        errors.sortWith(ParseErrorComparator(0))
                    }
                    val message: String
                    // A single error is formatted as "Position N: message". Several errors are
                    // joined with ", " through ParseErrorFormatter. The capacity of 33 characters
                    // per error only sizes the buffer.
                    if (errors.size == 1) {
                        message = "Position " + errors[0].position + ": " +
                                (errors[0].message as Function0<*>).invoke() as String
                    } else {
                        val builder = StringBuilder(errors.size * 33)
                        errors.joinTo(builder, ", ", transform = ParseErrorFormatter.INSTANCE)
                        message = builder.toString()
                    }
                    throw ParseException(message)
                }
                // Each state works on its own copy, so operations from a failed path cannot leak
                // into the output of a sibling path.
                val node = state.output.copy() as ParseContainer
                val parsers = state.structure
                val size = parsers.operations.size
                var inputIndex = state.inputPosition
                var index = 0
                while (index < size) {
                    // An Int result is the new input position. A ParseError drops this state and
                    // moves on to the next one on the stack.
                    val result = (parsers.operations[index] as ParserOperation).consume(node, input, inputIndex)
                    if (result is Int) {
                        inputIndex = result
                        index++
                        continue
                    }
                    if (result !is ParseError) {
                        throw IllegalStateException(("Unexpected parse result: " + result).toString())
                    }
                    errors.add(result)
                    continue@nextState
                }

                val rejoins = parsers.followedBy
                if (rejoins.isEmpty()) {
                    // A finished structure succeeds only at the exact end of input. Otherwise a
                    // trailing-input error is recorded at the stop position and backtracking
                    // continues.
                    if (inputIndex == input.length) {
                        return node
                    }
                    errors.add(ParseError(inputIndex, TrailingInputMessage.INSTANCE))
                    continue
                }

                // Reversing the order when inserting into the states list means that
                // paths to the left are explored first.
                var r = rejoins.size - 1
                if (r >= 0) {
                    while (true) {
                        val next = r - 1
                        states.add(ParserState(node, rejoins[r] as ParserStructure, inputIndex))
                        if (next < 0) {
                            break
                        }
                        r = next
                    }
                }
            }
        }

        /**
         * Chooses the anchor for the moving handle. It keeps the previous anchor when the raw
         * offset did not move, snaps when the line changed or the selectable differs, and
         * otherwise decides between snapping and the raw offset from the direction of movement and
         * word boundaries.
         */
        @JvmStatic
        fun resolveAnchor(layout: SelectionLayout, info: SelectableInfo, previousAnchor: AnchorInfo): AnchorInfo {
            val isStartHandle = layout.isStartHandle
            val rawEnd = info.rawEndOffset
            val rawStart = info.rawStartOffset
            val currentRawOffset = if (isStartHandle) rawStart else rawEnd
            // Both values are lazy without locking. They are computed at most once, and only if
            // the path taken needs them.
            val mode = LazyThreadSafetyMode.NONE
            val currentRawLine = lazy(mode, CurrentLineInitializer(info, currentRawOffset))
            val otherRawOffset = if (isStartHandle) rawEnd else rawStart
            val snappedAnchor = lazy(mode, AnchorInitializer(info, currentRawOffset, otherRawOffset, layout, currentRawLine))
            // When the previous anchor's selectableId is not 1, the snapped anchor is always
            // returned.
            if (1L != previousAnchor.selectableId) {
                return snappedAnchor.value as AnchorInfo
            }
            val previousRawOffset = info.rawPreviousOffset
            if (currentRawOffset == previousRawOffset) {
                return previousAnchor
            }
            val layoutResult = info.textLayoutResult as TextLayoutResult
            val previousRawLine = layoutResult.getLineForOffset(previousRawOffset)
            // Moving to another line always snaps, whatever the direction of movement.
            if ((currentRawLine.value as Number).toInt() != previousRawLine) {
                return snappedAnchor.value as AnchorInfo
            }
            val previousOffset = previousAnchor.offset
            val previousWordBoundary = layoutResult.getWordBoundary(previousOffset)
            // rawStart > rawEnd marks a crossed selection. XOR with isStartHandle picks the
            // direction that enlarges the selection. Example: an end handle, not crossed, moving
            // from 10 to 14 counts as enlarging.
            if (previousRawOffset == -1 || currentRawOffset != previousRawOffset &&
                (if (isStartHandle xor (rawStart >= rawEnd && rawStart > rawEnd)) currentRawOffset < previousRawOffset
                else currentRawOffset > previousRawOffset)
            ) {
                // When enlarging and the previous anchor lies inside a word rather than on either
                // of its boundaries, the raw offset is used. When it lies on a boundary, the
                // anchor snaps.
                if (previousOffset != (previousWordBoundary shr 32).toInt() &&
                    previousOffset != (0xffffffffL and previousWordBoundary).toInt()
                ) {
                    return info.anchorForOffset(currentRawOffset)
                }
                return snappedAnchor.value as AnchorInfo
            }
            // Moving back toward the other handle never snaps. It anchors at the raw offset.
            return info.anchorForOffset(currentRawOffset)
        }

        /** Stores the float's bits in the low 32 bits and the unit type in the high bits. */
        @JvmStatic
        fun packFloatIntoLong(value: Float, type: Long): Long =
            type or (value.toBits().toLong() and 0xffffffffL)

        /**
         * The boundary function returns a packed range (start in the high 32 bits, end in the low
         * 32 bits) around the handle's raw offset.
         */
        @JvmStatic
        fun resolveOffset(info: SelectableInfo, crossed: Boolean, isStart: Boolean, boundary: BoundaryFunction): AnchorInfo {
            val visualOffset = if (isStart) info.rawStartOffset else info.rawEndOffset
            val logicalOffset = boundary.getBoundary(info, visualOffset)
            // Example: an uncrossed start handle gives reversed true and takes the high half (the
            // range start). An uncrossed end takes the low half. Crossing the selection swaps
            // both.
            val reversed = crossed xor isStart
            return info.anchorForOffset(
                if (reversed) (logicalOffset shr 32).toInt() else (logicalOffset and 0xFFFFFFFFL).toInt()
            )
        }

        /**
         * Works through nested generic types until it reaches a Class. Example: List<String> gives
         * List, and ? extends Number gives Number.
         */
        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            return when (type) {
                is Class<*> -> type
                is ParameterizedType -> {
                    val rawType = type.rawType
                    getRawClass(rawType)
                }

                is WildcardType -> {
                    // Only the first upper bound is used. An unbounded ? has Object as its upper
                    // bound.
                    val upperBound = type.upperBounds.first()
                    getRawClass(upperBound)
                }

                is GenericArrayType -> {
                    // A generic array gives the raw class of its component, not an array class.
                    // Example: List<String>[] gives List.
                    val componentType = type.genericComponentType
                    getRawClass(componentType)
                }

                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but " +
                            "actual argument " + type + " has type " + type::class
                )
            }
        }

        @JvmStatic
        fun createClassSerializer(
            module: SerializersModule,
            type: Class<*>,
            typeArguments: List<Serializer>
        ): Serializer? {
            val arguments = typeArguments.toTypedArray()
            // A serializer constructed for the class with the given argument serializers takes
            // priority. The builtin map keyed by KClass is used only when that lookup gives null.
            val vectorComposer = SerializerLookup.constructSerializer(type, *arguments.copyOf())
            if (vectorComposer != null) {
                return vectorComposer
            }
            val elementClass = type.kotlin
            // Returns null when neither lookup knows the class.
            return (BuiltinSerializers.map as Map<*, *>)[elementClass] as Serializer?
        }

        @JvmStatic
        fun createTypeSerializer(
            module: SerializersModule,
            type: Type,
            isNullable: Boolean
        ): Serializer? {
            when (type) {
                is GenericArrayType -> {
                    var eType: Type = type.genericComponentType
                    // A wildcard component, as in Foo<? extends Bar>[], is replaced by its first
                    // upper bound before lookup.
                    if (eType is WildcardType) eType = eType.upperBounds.first()

                    // In nullable mode the component goes through Utils.serializer. Otherwise a
                    // null from the recursive call makes the whole result null.
                    val eSerializer =
                        if (isNullable) Utils.serializer(module, eType)
                        else createTypeSerializer(module, eType, false) ?: return null
                    val eClass: KClass<*> = when (eType) {
                        is ParameterizedType -> (eType.rawType as Class<*>).kotlin
                        is KClass<*> -> eType
                        else -> throw IllegalStateException("unsupported type in GenericArray: " + eType::class)
                    }

                    return ObjectArraySerializer(eClass, eSerializer)
                }

                is Class<*> -> {
                    // Only arrays of non-primitive components become ObjectArraySerializer.
                    // Primitive arrays and non-array classes go to createClassSerializer with no
                    // type arguments.
                    if (type.isArray && !type.componentType.isPrimitive) {
                        val elemType = type.componentType
                        val elemSerializer = if (isNullable) Utils.serializer(module, elemType)
                        else createTypeSerializer(module, elemType, false) ?: return null
                        val elemClass = elemType.kotlin
                        return ObjectArraySerializer(elemClass, elemSerializer)
                    } else {
                        return createClassSerializer(module, type, emptyList())
                    }
                }

                is ParameterizedType -> {
                    val kClass = type.rawType as Class<*>
                    val actualTypeArguments = type.actualTypeArguments
                    val argSerializers = ArrayList<Serializer>(actualTypeArguments.size)
                    // In non-nullable mode the first argument with no serializer aborts the whole
                    // lookup with null, and no partial list is used.
                    if (!isNullable) {
                        for (arg in actualTypeArguments) {
                            argSerializers.add(createTypeSerializer(module, arg, false) ?: return null)
                        }
                    } else {
                        for (arg in actualTypeArguments) {
                            argSerializers.add(Utils.serializer(module, arg))
                        }
                    }

                    // Set is tested before the List/Collection test, because a Set is also a
                    // Collection and would otherwise get CollectionSerializer mode 0.
                    if (Set::class.java.isAssignableFrom(kClass)) {
                        return CollectionSerializer(argSerializers[0], 2)
                    }
                    // Any List or Collection type falls through to CollectionSerializer mode 0 at
                    // the end. Map, Map.Entry, Pair and Triple have dedicated serializers, and
                    // every other class gets its argument serializers passed to
                    // createClassSerializer.
                    if (!List::class.java.isAssignableFrom(kClass) && !Collection::class.java.isAssignableFrom(kClass)) {
                        if (Map::class.java.isAssignableFrom(kClass)) {
                            return Utils.mapSerializer(argSerializers[0], argSerializers[1])
                        }
                        if (Map.Entry::class.java.isAssignableFrom(kClass)) {
                            return KeyValueSerializer(argSerializers[0], argSerializers[1], 0)
                        }
                        if (Pair::class.java.isAssignableFrom(kClass)) {
                            return KeyValueSerializer(argSerializers[0], argSerializers[1], 1)
                        }
                        if (Triple::class.java.isAssignableFrom(kClass)) {
                            return TripleValueSerializer(argSerializers[0], argSerializers[1], argSerializers[2])
                        }
                        val serializers = ArrayList<Serializer>(argSerializers.size)
                        for (serializer in argSerializers) {
                            serializers.add(serializer)
                        }
                        return createClassSerializer(module, kClass, serializers)
                    }
                    return CollectionSerializer(argSerializers[0], 0)
                }

                is WildcardType -> {
                    val bounds = type.upperBounds
                    val upperBound = bounds.first()
                    // A wildcard is looked up by its first upper bound in nullable mode, so its
                    // nested arguments go through Utils.serializer.
                    return createTypeSerializer(module, upperBound, true)
                }

                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, GenericArrayType," +
                            " ParametrizedType or WildcardType, but actual argument " +
                            type + " has type " + type::class
                )
            }
        }

        @JvmStatic
        fun getStringResource(resId: Int, composer: Composer): String {
            // Reading LocalConfiguration, although the value is discarded, makes this composition
            // depend on configuration changes, so the string is read again after a change such as
            // a new locale.
            composer.consume(LocalConfiguration)
            return (composer.consume(LocalContext) as Context).resources.getString(resId)
        }

        /**
         * Keeps the anchor's selectableId and takes the bidi run direction at the new offset. The
         * other fields of the old anchor are not carried over.
         */
        @JvmStatic
        fun createOffsetAt(anchor: AnchorInfo, info: SelectableInfo, offset: Int): AnchorInfo {
            val layoutResult = info.textLayoutResult as TextLayoutResult
            val visualPos = layoutResult.getBidiRunDirection(offset)
            return AnchorInfo(visualPos, offset, anchor.selectableId)
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive. For example, 1 and 37 throw, with a message built
            // from the radix and the range 2..36.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    NodeHelpers.startMessage(radix, "radix ", " was not in valid range ")
                        .append(IntSpan(2, 36, 1)).toString()
                )
            }
        }

        /**
         * All four edges are inclusive. For a rectangle spanning 0 to 10, a point at x 10 lies
         * inside it.
         */
        @JvmStatic
        fun containsPoint(inputBox: Rect, x: Float, y: Float): Boolean =
            x <= inputBox.right && inputBox.left <= x && y <= inputBox.bottom && inputBox.top <= y

        /**
         * `handle` is disposed when `continuation` is cancelled.
         */
        @JvmStatic
        fun subscribeTo(continuation: CancellableContinuation<*>, handle: DisposableHandle) {
            // Registering through invokeOnCancellation means the handle is disposed only on
            // cancellation, not when the continuation resumes normally.
            continuation.invokeOnCancellation(CancelHandler(DisposeOnCancel(handle)))
        }

        /**
         * True when current equals name, or when current is a single pair of parentheses around
         * the whole string whose trimmed inside equals name. Example: "( foo )" matches "foo", but
         * "((foo))" does not, because only one level is removed.
         */
        @JvmStatic
        fun matchesParenthesized(
            current: String,
            name: String?
        ): Boolean {
            // A null name can match only through this equality test, which a non-null current
            // always fails, so the result is false.
            if (current == name) return true
            if (current.isEmpty()) return false

            var depth = 0
            // Must start with '(' and the outer parens must enclose everything
            for (i in current.indices) {
                val ch = current[i]
                // Any string that does not start with '(' fails, so "foo)" and " (foo)" are
                // rejected.
                if (i == 0 && ch != '(') return false
                if (ch == '(') depth++
                else if (ch == ')') {
                    // Reaching depth 0 before the last character means the first group closes
                    // early. "(a)(b)" closes at index 2 and fails.
                    depth--
                    if (depth == 0 && i != current.length - 1) return false
                }
            }
            // Unbalanced strings such as "((a)" end with depth 1 and fail.
            if (depth != 0) return false
            // Strip outer parens and trim, compare with name
            return current.substring(1, current.length - 1).trim() == name
        }
    }

    open fun encodeDouble(value: Double) {
        encodeValue(value)
    }

    /**
     * An enum is written as its ordinal index alone. The descriptor is not passed on.
     */
    open fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeValue(index)
    }

    open fun encodeFloat(value: Float) {
        encodeValue(value)
    }

    /**
     * The element is announced first. The returned encoder is the one produced by encodeInline for
     * that element's descriptor.
     */
    open fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): ValueEncoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    open fun encodeInt(value: Int) {
        encodeValue(value)
    }

    open fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeElement(descriptor, index)
        encodeInt(value)
    }

    open fun encodeLong(value: Long) {
        encodeValue(value)
    }

    /**
     * Always announces element index 3 of the descriptor, whatever the value is. It then writes
     * null, or the string through StringValueSerializer.
     */
    open fun encodeOptionalStringElement(descriptor: SerialDescriptor, value: String?) {
        val serializer = StringValueSerializer.INSTANCE
        encodeElement(descriptor, 3)
        if (value == null) {
            encodeNull()
            return
        }
        encodeSerializableValue(serializer, value)
    }

    open fun encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: Serializer, value: Any?) {
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    open fun encodeShort(value: Short) {
        encodeValue(value)
    }

    open fun encodeString(value: String) {
        encodeValue(value)
    }

    open fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeString(value)
    }

    /**
     * Reached by every primitive writer a subclass does not override. The exception names the
     * value's class and the encoder's class.
     */
    open fun encodeValue(value: Any) {
        throw SerializationException(
            "Non-serializable " + value::class + " is not supported by " + this::class + " encoder"
        )
    }

    open fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Returns this encoder, so nested structures are written through the same instance.
     */
    open fun beginStructure(descriptor: SerialDescriptor): ValueEncoder = this

    /**
     * Both listener arguments are cast to ListenerBridge. An argument of any other type makes the
     * cast fail with ClassCastException before buildClientWithListeners runs.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callbacks: ClientCallbacks,
        failureListener: ClientFailureListener
    ): ApiClient =
        buildClientWithListeners(
            context,
            looper,
            settings,
            options,
            callbacks as ListenerBridge,
            failureListener as ListenerBridge
        )

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it. buildClient therefore
     * works only when this method is overridden.
     */
    open fun buildClientWithListeners(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callbacks: ListenerBridge,
        failureListener: ListenerBridge
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    open fun encodeBoolean(value: Boolean) {
        encodeValue(value)
    }

    open fun encodeByte(value: Byte) {
        encodeValue(value)
    }

    open fun encodeChar(value: Char) {
        encodeValue(value)
    }

    /**
     * Called by every *Element writer before it writes the value, with the element's descriptor
     * and index.
     */
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)

    /**
     * Must return the encoder that writes the inline element. encodeInlineElement returns its
     * result directly.
     */
    abstract fun encodeInline(descriptor: SerialDescriptor): ValueEncoder

    abstract fun encodeNull()

    /**
     * encodeSerializableElement and encodeOptionalStringElement write their values through this
     * method after announcing the element.
     */
    abstract fun encodeSerializableValue(serializer: Serializer, value: Any?)

    abstract fun resolveValue(element: JsonElement): Any?

    abstract fun getModule(): SerializersModule

    abstract fun matches(element: JsonElement): Boolean
}
