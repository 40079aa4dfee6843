/*
 * Exercises the helpers on ValueEncoder, each test bringing them into scope with
 * `with(ValueEncoder)`. The areas covered are Compose screens driven by semantics queries under
 * Robolectric, string and error resource lookup, character rules, packed float and constraint
 * values, and text layout with selection anchors. Serializer lookup for reflected types, a
 * branching parser and an encoder subclass are covered too. Composable functions are called with
 * the current Composer and zero flags passed as plain arguments.
 */
package app.ui.encoding

import android.content.Context
import android.os.Looper
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.pager.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.*
import androidx.compose.ui.platform.*
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight.Companion.W400
import androidx.compose.ui.text.font.FontWeight.Companion.W600
import androidx.compose.ui.text.style.*
import androidx.compose.ui.text.style.ResolvedTextDirection.*
import androidx.compose.ui.unit.*
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.*
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import cart.QuantityState
import client.ClientSettings
import connection.ListenerBridge
import form.FormField
import foundation.Insets
import geometry.*
import kotlinx.coroutines.*
import kotlinx.serialization.*
import kotlinx.serialization.descriptors.*
import kotlinx.serialization.json.*
import kotlinx.serialization.modules.*
import model.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.RobolectricTestRunner
import pager.PagerController
import parser.*
import platform.ViewConfig
import retrofit2.*
import selection.*
import session.SessionData
import text.TextFieldLayoutState
import textlayout.TextRanges
import java.io.IOException
import java.lang.reflect.*
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ValueEncoderTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * A getter, so each use fetches the application context that Robolectric set up for the
     * running test.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The cast works because composable lambda literals are backed by ComposableLambda instances,
     * the type these functions take.
     */
    private fun lambda(content: @Composable () -> Unit) = content as ComposableLambda

    @Test
    fun job1Composables() = with(ValueEncoder) {
        var withAction by mutableStateOf(true)
        var session by mutableStateOf(SessionData("1", false))
        val email = FormField(20)
        val password = FormField(20)
        // Counters for the four callbacks: 0 retry, 1 credentials, 2 login, 3 session refresh. The
        // last assertion expects each to have run exactly once.
        val runs = IntArray(4)
        val credentials: suspend (Context) -> Unit = { runs[1]++ }
        lateinit var pager: PagerState
        // The page content receives the page index. It is cast to ComposableLambda to match
        // SnappingHorizontalSection's parameter.
        val page = @Composable { index: Int -> Text("page $index") } as ComposableLambda
        rule.setContent {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Three pages. The PagerState is kept outside so currentPage can be read after the
                // swipe.
                pager = rememberPagerState { 3 }
                SnappingHorizontalSection(
                    remember { PagerController(pager) }, 300f, Modifier.height(60.dp).testTag("pager"), 0f,
                    PagerDefaults.flingBehavior(pager), 0f, 0f, Insets(0f, 0f, 0f, 0f), page, currentComposer, 0,
                )
                // The retry action is passed only while withAction is true. A null action removes
                // the "Повторить" button, as checked once withAction turns false.
                ErrorMessage("Сбой", Modifier, if (withAction) ({ runs[0]++ }) else null, currentComposer, 0, 0)
                Icon(getAddIcon(), "add")
                // At runtime a suspend (Context) -> Unit takes two arguments, the second being the
                // continuation, hence the cast to Function2.
                LoginForm(email, password, { runs[2]++ }, credentials as Function2<*, *, *>, currentComposer, 0)
                SessionGate(session, { runs[3]++ }, currentComposer, 0)
                WrappedContent(Modifier, lambda { Text("wrapped") }, currentComposer, 0)
                ComposeViewHost({}, PopupProperties(), lambda { Text("in popup") }, currentComposer, 0)
            }
        }
        rule.onNodeWithText("page 0").assertExists()
        rule.onNodeWithTag("pager").performTouchInput { swipeLeft() }
        // Lets the fling settle before currentPage is read.
        rule.waitForIdle()
        assertTrue(pager.currentPage > 0)
        // The visible page text follows the current page, so it is checked again after the swipe.
        for (text in listOf("Сбой", "wrapped", "in popup", "page ${pager.currentPage}")) rule.onNodeWithText(text).assertExists()
        // The warning icon of ErrorMessage and the add icon are found by content description, not
        // by text.
        for (text in listOf("Предупреждение", "add")) rule.onNodeWithContentDescription(text).assertExists()
        rule.onNodeWithText("Повторить").performClick()
        withAction = false
        rule.onNodeWithText("Повторить").assertDoesNotExist()
        // getAddIcon returns one cached instance across calls.
        assertSame(getAddIcon(), getAddIcon())
        rule.onNodeWithText("Почта").performTextInput("a@b.c")
        rule.onNodeWithText("Пароль").performTextInput("secret")
        // The password field carries the Password semantics key, which masks its text.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)).assertExists()
        // LoginForm observes the FormField's error and shows the text of that string resource.
        email.error = app.R.string.required_field
        rule.onNodeWithText("Обязательное поле").assertExists()
        rule.onNodeWithText("Войти").performClick()
        // After the login click the form shows a progress indicator, found by its range info
        // semantics.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
        // With a logged-in session, SessionGate shows the refresh button.
        session = SessionData("1", true)
        // The Column scrolls, so the button is brought into view before the click.
        rule.onNodeWithText("Обновить").performScrollTo().performClick()
        // The typed text lands in the FormField objects themselves, and every callback counter
        // reads 1.
        assertEquals(listOf("a@b.c", "secret", "[1, 1, 1, 1]"), listOf(email.text, password.text, runs.contentToString()))
    }

    @Test
    fun job2ResourcesAndErrors() = with(ValueEncoder) {
        var text = ""
        // getStringResource needs a composition, so it is read inside setContent and copied out.
        rule.setContent { text = getStringResource(2131624008, currentComposer) }
        assertEquals("Предупреждение", text)
        // A known id gives "package:type/entry". Ids with no resource, such as 5 and 0x7f10ffff,
        // fall back to the number as text.
        assertEquals(listOf("ru.tekton59.android:string/warning_icon_description", "5", "${0x7f10ffff}"),
            listOf(2131624008, 5, 0x7f10ffff).map { resourceName(context, it) })
        // A 500 response with an empty body, wrapped in Retrofit's HttpException.
        val http = HttpException(Response.error<Any>(500, "".toResponseBody()))
        // I/O errors, HTTP errors and any other exception each map to their own string id.
        assertEquals(listOf(2131624109, 2131624121, 2131624134),
            listOf(IOException(), http, IllegalStateException()).map { errorMessageRes(it) })
    }

    @Test
    fun quantityEditor() = with(ValueEncoder) {
        // Two images make the image counter read "1 / 2", and the price "990" is shown with the
        // ruble sign appended.
        val product = Product(1, "Чайник", "990", listOf(ProductImage("a"), ProductImage("b")), "Стальной", listOf(ProductProperty("Объём", "1 л")))
        val calls = mutableListOf<Any>()
        // The quantity starts from QuantityState(0). The quantity callback records the new value,
        // and calls keeps the order of events.
        rule.setContent { QuantityEditor(product, { calls.add("back") }, QuantityState(0), { it: Int -> calls += it }, currentComposer, 0) }
        for (text in listOf("Чайник", "990 ₽", "Стальной", "Объём", "1 л", "1 / 2")) rule.onNodeWithText(text).assertExists()
        rule.onNodeWithContentDescription("Назад").performClick()
        // useUnmergedTree finds the text node itself rather than a merged parent node.
        rule.onNodeWithText("В корзину", useUnmergedTree = true).performClick()
        // One back press, then one add that raised the quantity from 0 to 1.
        assertEquals(listOf("back", 1), calls)
    }

    @Test
    fun job3TextRules() = with(ValueEncoder) {
        // The flag turns on case-insensitive comparison.
        assertTrue(charsMatch('a', 'A', true) && !charsMatch('a', 'A', false))
        // '-' passes the char check and '«' the code point check, while '$' below fails both.
        assertTrue(isPunctuation('-'.code) && isPunctuationCodePoint('«'.code))
        assertFalse(isPunctuation('$'.code) || isPunctuationCodePoint('$'.code))
        // NBSP (0xA0) counts as blank and as whitespace, but the figure space 0x2007 does not.
        assertTrue(isBlankChar('\u00A0') && !isBlankChar('a') && isWhitespaceOrNbsp(0xA0) && !isWhitespaceOrNbsp(0x2007))
        // Tab and NBSP count as printable whitespace. The line breaks '\n' and 0x2028 do not.
        assertTrue(isPrintableWhitespace('\t'.code) && isPrintableWhitespace(0xA0))
        assertFalse(isPrintableWhitespace('\n'.code) || isPrintableWhitespace(0x2028))
        checkRadix(36)
        // A radix outside 2..36 throws, and the message names the range.
        assertEquals("radix 37 was not in valid range 2..36", assertThrows(IllegalArgumentException::class.java) { checkRadix(37) }.message)
        // One outer pair of parentheses, with the spaces inside it, is stripped before comparing.
        // Text without parentheses is compared as is.
        assertTrue(matchesParenthesized("( abc )", "abc") && matchesParenthesized("abc", "abc"))
        // Two separate groups, an unbalanced opening parenthesis and empty text never match.
        assertFalse(matchesParenthesized("(a)(b)", "a)(b") || matchesParenthesized("((a)", "(a") || matchesParenthesized("", "x"))
        // W600 sets bit 0 and style 1 sets bit 1. This gives 0 to 3 in the order normal, bold,
        // italic, bold italic, matching Android's Typeface style values.
        assertEquals(listOf(0, 1, 2, 3), listOf(W400 to 0, W600 to 0, W400 to 1, W600 to 1).map { resolveTypefaceStyle(it.first, it.second) })
    }

    @Test
    fun job4PackedValues() = with(ValueEncoder) {
        // The flag word 1 shl 32 is ORed with the float's bits. -1f is 0xBF800000, giving
        // 0x1_BF80_0000.
        assertEquals(0x1BF800000L, packFloatIntoLong(-1f, 1L shl 32))
        // 16777217 is 2^24 + 1, which a float cannot hold, so it rounds to 16777216f in the low 32
        // bits.
        assertEquals(16777216f, Float.fromBits(intToPacked(16777217).toInt()))
        // A double is narrowed to float, so 0.1 packs as the bits of 0.1f with bit 32 set.
        assertEquals(0x100000000L or 0.1f.toBits().toLong(), doubleToPacked(0.1))
        // A packed int carries a flag, while 5, which has only low bits set, reports no flags.
        assertTrue(!hasNoFlags(intToPacked(1)) && hasNoFlags(5L))
        assertEquals(1f to 1f, defaultDensity().let { it.density to it.fontScale })
        val box = Rect(0f, 0f, 10f, 20f)
        // Edges are inclusive, so points on the right and bottom edges count as inside.
        assertTrue(containsPoint(box, 10f, 0f) && containsPoint(box, 0f, 20f))
        // A point past the edge is outside. So is NaN, which fails every comparison.
        assertFalse(containsPoint(box, 10.5f, 5f) || containsPoint(box, Float.NaN, 5f))
        // Builds constraints with width min..max and height 0..50, then unpacks the result.
        fun constraints(size: Float, weight: Int, min: Int, max: Int, mainOnly: Boolean = false) =
            Constraints(calculateConstraints(size, weight, util.Utils.createConstraints(min, max, 0, 50), mainOnly))
        // With mainOnly, 120.3 is capped at max width 100. Without it, the size rounds up to 121
        // and passes the cap. Weight 2 caps it at 100 again. A fixed 40..40 width stays 40 even
        // for size 5. A huge size with an infinite max comes back as 262142.
        assertEquals(listOf(100, 121, 100, 40, 262142), listOf(
            constraints(120.3f, 0, 0, 100, true), constraints(120.3f, 0, 0, 100), constraints(120.3f, 2, 0, 100),
            constraints(5f, 2, 40, 40), constraints(300000f, 0, 0, Constraints.Infinity),
        ).map { it.maxWidth })
        // The height range 0..50 passes through unchanged.
        assertEquals(50, constraints(1f, 0, 0, 100).maxHeight)
    }

    @Test
    fun job5TextLayout() = with(ValueEncoder) {
        // The onTextLayout callbacks fill these slots. waitForIdle ensures both layouts have run
        // before they are read.
        val results = arrayOfNulls<androidx.compose.ui.text.TextLayoutResult>(2)
        lateinit var coordinates: LayoutCoordinates
        // ViewConfig wraps the composition's view configuration, so it can only be made inside
        // setContent.
        var slop: ViewConfig? = null
        rule.setContent {
            slop = ViewConfig(LocalViewConfiguration.current)
            // The second line mixes Latin and Hebrew. "three " covers offsets 8..13, and the
            // right-to-left run starts at 14.
            Text("one two\nthree אבג דה", Modifier.onGloballyPositioned { coordinates = it }, onTextLayout = { results[0] = it })
            Text("ab", style = TextStyle(textDirection = TextDirection.Rtl), onTextLayout = { results[1] = it })
        }
        rule.waitForIdle()
        val (a, b) = results.map { textlayout.TextLayoutResult(it!!) }
        // Each point is paired with an optional ViewConfig.
        val points = listOf(Offset.of(1f, 40f) to null, Offset.of(-5f, 1f) to null, Offset.of(-5f, 1f) to slop, Offset.of(40f, 1f) to slop)
        // A point 5 px left of the text misses (-1) without a ViewConfig but gives 0 with one. (1,
        // 40) gives 1, and (40, 1) misses even with a ViewConfig.
        assertEquals(listOf(1, -1, 0, -1), points.map { indexAtOffset(a.multiParagraph, it.first, it.second) })
        val state = TextFieldLayoutState(mutableStateOf(a), coordinates)
        val (line0, line1, nowhere) = listOf(0f, 36f, 100f).map { Rect(0f, it, 12f, it + 34f) }
        // With no layout to measure against, the result is 0.
        assertEquals(0L, measureTextOffset(TextFieldLayoutState(null, coordinates), line0, 1))
        assertEquals(TextRanges.create(0, 13), getIntersectionRange(state, line0, line1, 1))
        assertEquals(TextRanges.create(0, 13), getIntersectionRange(state, line1, line0, 1))
        // A rect below the text yields 0, meaning no range.
        assertEquals(0L, getIntersectionRange(state, nowhere, line1, 1))
        // Offset 0 of the right-to-left text and offset 14, where the Hebrew starts, are
        // boundaries. Offsets 8 and 10 inside left-to-right text are not.
        assertEquals(listOf(true, false, true, false), listOf(b to 0, a to 8, a to 14, a to 10).map { isCursorBoundary(it.first, it.second) })

        // The selectable id is 7 over layout a, and previous defaults to -1.
        fun info(start: Int, end: Int, previous: Int = -1) = SelectableInfo(7, start, end, previous, a)
        // Word boundaries come straight from the layout, so "three" spans 8..13.
        val word = BoundaryFunction { _, offset -> a.getWordBoundary(offset) }
        // The anchor keeps its selectable id 9 but takes offset 14 and the right-to-left direction
        // found there.
        assertEquals(AnchorInfo(Rtl, 14, 9), createOffsetAt(AnchorInfo(Ltr, 0, 9), info(0, 0), 14))
        // The word around 9 gives 8 or 13, and the flag picks the start or the end.
        assertEquals(listOf(8, 13), listOf(true, false).map { resolveOffset(info(9, 10), false, it, word).offset })
        // A selection of 9..10 widens to the whole word 8..13 on selectable 7.
        assertEquals(Selection(AnchorInfo(Ltr, 8, 7), AnchorInfo(Ltr, 13, 7), false), buildTextRange(SelectionLayout(true, 0, info(9, 10)), word))
        val previous = AnchorInfo(Ltr, 10, 1)
        fun anchor(info: SelectableInfo, previous: AnchorInfo) = resolveAnchor(SelectionLayout(true, 0, info), info, previous)
        // When the start and the previous offset are both 10, matching the previous anchor, that
        // same anchor object comes back.
        assertSame(previous, anchor(info(10, 12, 10), previous))
        // In the other cases the result is either the word start 8 or the raw start. Which one
        // depends on the previous offset in SelectableInfo and on the previous anchor's offset and
        // id.
        assertEquals(listOf(8, 8, 9, 8, 11), listOf(
            anchor(info(9, 12, 10), AnchorInfo(Ltr, 10, 2)), anchor(info(9, 12, 2), previous), anchor(info(9, 12, 10), previous),
            anchor(info(9, 12, 10), AnchorInfo(Ltr, 8, 1)), anchor(info(11, 12, 10), previous),
        ).map { it.offset })
    }

    /**
     * An anonymous subclass keeps its type argument in its generic superclass, where reflection
     * can read it.
     */
    private abstract class TypeOf<T>

    /**
     * Returns the full Type for T, such as List<String> with its argument, which a plain Class
     * would erase.
     */
    private inline fun <reified T> type(): Type =
        (object : TypeOf<T>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    /**
     * Looks up a serializer for a reflected type through ValueEncoder and uses it to encode value
     * as JSON.
     */
    @Suppress("UNCHECKED_CAST")
    private fun json(type: Type, value: Any?) =
        Json.encodeToString(ValueEncoder.createTypeSerializer(Json.serializersModule, type, false) as KSerializer<Any?>, value)

    @Test
    fun job6SerializerLookup() = with(ValueEncoder) {
        // For an array type the raw class of its element is returned, so Array<List<String>> also
        // gives List.
        assertEquals(listOf(List::class.java, List::class.java), listOf(getRawClass(type<List<String>>()), getRawClass(type<Array<List<String>>>())))
        // Lists, sets, maps, arrays, nested arrays, Pair, Triple and a @Serializable class all get
        // serializers. Pair and Triple encode as objects keyed first, second and third.
        assertEquals(listOf("[1]", "[\"a\"]", "{\"a\":1}", "[\"a\"]", "[[1]]", "{\"first\":1,\"second\":\"b\"}",
            "{\"first\":1,\"second\":2,\"third\":3}", "{\"name\":\"n\",\"value\":\"v\"}"), listOf(
            json(type<List<Int>>(), listOf(1)), json(type<Set<String>>(), setOf("a")), json(type<Map<String, Int>>(), mapOf("a" to 1)),
            json(Array<String>::class.java, arrayOf("a")), json(type<Array<List<Int>>>(), arrayOf(listOf(1))),
            json(type<Pair<Int, String>>(), 1 to "b"), json(type<Triple<Int, Int, Int>>(), Triple(1, 2, 3)),
            json(ProductProperty::class.java, ProductProperty("n", "v")),
        ))
        // Date has no serializer in an empty module, so the lookup gives null instead of throwing.
        assertNull(createClassSerializer(EmptySerializersModule(), Date::class.java, emptyList()))
        // A single unserializable type argument makes the whole lookup null.
        assertNull(createTypeSerializer(EmptySerializersModule(), type<List<Date>>(), false))
    }

    /**
     * A ParseContainer over a StringBuilder. copy duplicates the buffer, so each branch appends to
     * its own text.
     */
    private class Chars(val text: StringBuilder = StringBuilder()) : ParseContainer {
        override fun copy() = Chars(StringBuilder(text))
    }

    /**
     * Each char becomes an operation that appends it and returns i + 1, or returns a ParseError at
     * i. The appended length is multiplied by 0, so the append runs only for its side effect.
     */
    private fun s(vararg chars: Char, next: List<ParserStructure> = emptyList()) = ParserStructure(chars.map { c ->
        ParserOperation { out, input, i ->
            if (input.getOrNull(i) == c) i + 1 + 0 * (out as Chars).text.append(c).length else ParseError(i) { "expected '$c'" }
        }
    }, next)

    @Test
    fun job7ParseInput() = with(ValueEncoder) {
        // 'a', followed by either "bx" or "c".
        val tree = s('a', next = listOf(s('b', 'x'), s('c')))
        // Only branch c consumes all of "ac", and its copy holds the result.
        assertEquals("ac", (parseInput(tree, "ac", Chars()) as Chars).text.toString())
        // When no branch succeeds, the errors of all branches are reported together. "abq" fails
        // 'c' at 1 and 'x' at 2, and "acz" passes branch c with 'z' left unread.
        assertEquals(listOf("Position 0: expected 'a'", "Position 1: expected 'c', Position 2: expected 'x'",
            "Position 1: expected 'b', Position 2: There is more input to consume"), listOf("q", "abq", "acz").map {
            assertThrows(ParseException::class.java) { parseInput(tree, it, Chars()) }.message
        })
    }

    /**
     * Overrides the encoding hooks to log each call, so the call order can be read from log. The
     * JSON and module hooks return fixed values.
     */
    open class Recorder : ValueEncoder() {
        val log = mutableListOf<String>()
        override fun encodeElement(descriptor: SerialDescriptor, index: Int) { log += "element $index" }
        /**
         * Returns itself, so inline encoding continues on the same recorder.
         */
        override fun encodeInline(descriptor: SerialDescriptor) = also { log += descriptor.serialName }
        override fun encodeNull() { log += "null" }
        override fun encodeSerializableValue(serializer: KSerializer<*>, value: Any?) { log += "value $value" }
        override fun resolveValue(element: JsonElement): Any? = null
        override fun getModule() = EmptySerializersModule()
        override fun matches(element: JsonElement) = false
    }

    @Test
    fun job8EncoderAndHelpers() = with(ValueEncoder) {
        val r = Recorder()
        val descriptor = ProductProperty.serializer().descriptor
        // Recorder does not override encodeInt. The call throws with a message naming the value's
        // class and the encoder's class.
        val e = assertThrows(SerializationException::class.java) { r.encodeInt(5) }
        assertEquals("Non-serializable ${(5 as Any)::class} is not supported by ${Recorder::class} encoder", e.message)
        // A null string logs element 3 then null. A non-null string logs element 3 then the value.
        r.encodeOptionalStringElement(descriptor, null)
        r.encodeOptionalStringElement(descriptor, "x")
        // Logs element 1 and then the serial name of that element's descriptor, kotlin.String, and
        // returns the recorder.
        assertSame(r, r.encodeInlineElement(descriptor, 1))
        // beginStructure returns the encoder itself and logs nothing.
        assertSame(r, r.beginStructure(descriptor))
        assertEquals("[element 3, null, element 3, value x, element 1, kotlin.String]", r.log.toString())

        var disposed = 0
        runBlocking {
            // subscribeTo ties the handle to the continuation, so the handle is disposed when the
            // coroutine is cancelled.
            val job = launch { suspendCancellableCoroutine<Unit> { subscribeTo(it, DisposableHandle { disposed++ }) } }
            // Lets the launched coroutine reach its suspension before the check.
            yield()
            // Nothing is disposed while the coroutine is merely suspended.
            assertEquals(0, disposed)
            job.cancel()
        }
        // Once runBlocking returns, the cancellation has disposed the handle exactly once.
        assertEquals(1, disposed)

        val graphs = NavigatorProvider().apply { addNavigator(NavGraphNavigator(this)) }.getNavigator(NavGraphNavigator::class.java)
        // Ids 3, 2 and 1 because addDestination needs a non-zero id or a route and rejects an id
        // equal to the graph's own.
        val (leaf, inner, root) = listOf(NavDestination("test"), NavGraph(graphs), NavGraph(graphs)).onEachIndexed { i, d -> d.id = 3 - i }
        (root as NavGraph).addDestination(inner)
        (inner as NavGraph).addDestination(leaf)
        // getEnvelope walks from a destination up through its parent graphs to the root.
        assertEquals(listOf(leaf, inner, root), leaf.getEnvelope().toList())

        // Marker objects, compared by identity.
        val bridge = object : ListenerBridge {}
        val client = object : ApiClient {}
        // Overrides the hook that buildClient delegates to and checks that the callbacks argument
        // is passed through.
        val builder = object : Recorder() {
            override fun buildClientWithListeners(
                context: Context, looper: Looper, settings: ClientSettings, options: Any?, callbacks: ListenerBridge,
                failureListener: ListenerBridge,
            ) = client.also { assertSame(bridge, callbacks) }
        }
        // The plain Recorder keeps the inherited behaviour, which throws
        // UnsupportedOperationException. runCatching captures it.
        val built = listOf(builder, r).map { runCatching { it.buildClient(context, Looper.getMainLooper(), ClientSettings(), null, bridge, bridge) } }
        assertTrue(built[0].getOrNull() === client && built[1].exceptionOrNull() is UnsupportedOperationException)
    }
}
