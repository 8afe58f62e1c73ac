/*
 * Tests SimpleHierarchy's building, editing, querying, traversal and printing, and the events that
 * its listeners receive. Rec turns each callback into one string of kind letter, child, parent,
 * index and adjusting flag, so that a whole run of events can be compared as a single list. tree()
 * builds the fixture r { a { a1, a2 }, b { b1 } } that most tests share. Each test builds its own
 * hierarchy, so the order in which tests run does not matter.
 */
package com.daltevex.hierarchy

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.ref.WeakReference
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class HierarchyTest {

    /**
     * Each entry has the form "I|C|R|S child parent index isAdjusting", and entries are appended
     * in the order the callbacks fire.
     */
    class Rec : HierarchyListener<Any> {
        val log = mutableListOf<String>()
        private fun add(t: String, e: HierarchyEvent<Any>) { log += "$t ${e.child} ${e.parent} ${e.index} ${e.isAdjusting}" }
        override fun hierarchyNodeInserted(event: HierarchyEvent<Any>) = add("I", event)
        override fun hierarchyNodeChanged(event: HierarchyEvent<Any>) = add("C", event)
        override fun hierarchyNodeRemoved(event: HierarchyEvent<Any>) = add("R", event)
        override fun hierarchyStructureChanged(event: HierarchyEvent<Any>) = add("S", event)
    }

    /** r { a { a1, a2 }, b { b1 } } */
    private fun tree() = SimpleHierarchy<Any>("r").apply {
        addChildren("r", listOf("a", "b")); addChildren("a", listOf("a1", "a2")); addChild("b", "b1")
    }

    @Test
    fun buildAndEditWithEvents() {
        val h = SimpleHierarchy<Any>("r")
        val rec = Rec()
        // Both listeners are held by local vals, so the weak one cannot be collected while this
        // test runs.
        val weak = Rec()
        h.addHierarchyListener(rec)
        h.addWeakHierarchyListener(weak)
        h.addChild("r", "a")
        h.insertChild("r", 0, "b")
        h.addChildren("a", listOf("x", "y"))
        // The expected events are removals of x and y, then an insert of z, with only the final
        // event not adjusting.
        h.setChildren("a", listOf("z"))
        h.moveChild("a", "r", 9, "z")
        assertEquals(listOf("b", "a", "z"), h.getChildList("r"))
        h.removeChild("r", "b")
        // Once b is gone, r's children are [a, z], so z is removed at index 1 and then a at index
        // 0.
        h.removeChildren(listOf("z", "a"))
        h.setNotifyListeners(false)
        // Nothing is logged for q while notification is off.
        h.addChild("r", "q")
        h.setNotifyListeners(true)
        h.removeAll()
        // The last two entries are structure-changed events with null child and parent and index
        // -1, expected after notification is switched back on and removeAll runs.
        assertEquals(listOf(
            "I a r 0 false", "I b r 0 false", "I x a 0 true", "I y a 1 false",
            "R x a 0 true", "R y a 0 true", "I z a 0 false",
            "R z a 0 true", "I z r 2 false", "R b r 0 false", "R z r 1 true", "R a r 0 false",
            "S null null -1 false", "S null null -1 false"), rec.log)
        assertEquals(rec.log, weak.log)
        // removeAll keeps the root and empties its child list.
        assertTrue(h.getChildList("r")!!.isEmpty())
        h.removeHierarchyListener(rec)
        h.addChild("r", "c")
        assertEquals(14, rec.log.size)
        // rec no longer receives events but weak still does; removeHierarchyListener then detaches
        // the weak listener too.
        assertEquals(15, weak.log.size)
        h.removeHierarchyListener(weak)
        h.addChild("r", "d")
        assertEquals(15, weak.log.size)
    }

    @Test
    fun editRules() {
        val h = tree()
        // a already sits under r, and a1 sits deeper under a, so each of these three attempts to
        // place an existing node under b must fail.
        assertThrows<IllegalArgumentException> { h.addChild("b", "a") }
        assertThrows<IllegalArgumentException> { h.addChild("b", "a1") }
        assertThrows<IllegalArgumentException> { h.insertChild("b", 0, "a1") }
        // The rejected calls leave b's children unchanged.
        assertEquals(listOf("b1"), h.getChildList("b"))
        // Here a still has children a1 and a2, and the test expects removing it to fail.
        assertThrows<IllegalArgumentException> { h.removeChild("r", "a") }
        // A negative index within the same parent puts a2 first.
        h.moveChild("a", "a", -3, "a2")
        assertEquals(listOf("a2", "a1"), h.getChildList("a"))
    }

    /**
     * The listener is created in a separate function, so no reference to it is left in the test's
     * frame once this returns.
     */
    private fun addWeak(h: Hierarchy<Any>): WeakReference<Rec> {
        val l = Rec()
        h.addWeakHierarchyListener(l)
        return WeakReference(l)
    }

    @Test
    fun weakListenerIsDroppedOnceCollected() {
        val h = SimpleHierarchy<Any>("r")
        val ref = addWeak(h)
        // System.gc is only a request, so the loop retries up to 100 times before asserting
        // collection.
        for (i in 0 until 100) {
            if (ref.get() == null) break
            System.gc()
            Thread.sleep(10)
        }
        assertNull(ref.get())
        // The next event reaches the collected entry, and the test expects listeners to be null
        // afterwards.
        h.addChild("r", "a")
        assertNull(h.listeners)
    }

    @Test
    fun copy() {
        val src = tree()
        val c = SimpleHierarchy<Any>(src)
        assertEquals(src.preorderIterator().toList(), c.preorderIterator().toList())
        // Editing the copy must leave the source untouched.
        c.removeChild("b", "b1")
        assertTrue(src.containsChild("b1"))
    }

    @Test
    fun query() {
        val h = tree()
        assertEquals("a", h.getParent("a1"))
        assertNull(h.getParent("r"))
        assertEquals(listOf("a1", "a2"), h.getChildren("a")!!.toList())
        assertEquals("a2", h.getChild("a", 1))
        assertEquals(0, h.getChildCount("b1"))
        assertEquals(1, h.getIndexOfChild("r", "b"))
        assertFalse(h.containsChild("b", "a2"))
        // The root is not reported as anyone's child, and containsChild with a parent checks only
        // direct children.
        assertFalse(h.containsChild("r"))
        assertTrue(h.isRoot("r") && h.isLeaf("b1") && !h.isLeaf("a"))
        // Levels count from the root, which is level 0, so a1 is at level 2, and depth is the
        // largest level.
        assertEquals(2, h.getLevel("a1"))
        assertEquals(listOf("r", "a", "a1"), h.getPath("a1"))
        assertEquals(2, h.depth)
        assertEquals(3, h.getLeafCount("r"))
        assertEquals("a1", h.getFirstLeaf("r"))
        assertEquals("b1", h.getLastLeaf("r"))
        // Leaf navigation crosses subtrees, going from a2 under a to b1 under b.
        assertEquals("b1", h.getNextLeaf("a2"))
        assertNull(h.getNextLeaf("b1"))
        assertEquals("a2", h.getPreviousLeaf("b1"))
        assertNull(h.getPreviousLeaf("a1"))
        assertEquals("b", h.getNextSibling("r", "a"))
        assertNull(h.getNextSibling("r", "b"))
        assertEquals("a", h.getPreviousSibling("r", "b"))
        assertTrue(h.isAncestor("r", "a2") && !h.isAncestor("b", "a2"))
        assertTrue(h.isNodeSibling("a1", "a2") && !h.isNodeSibling("a1", "b1"))
        assertTrue(h.isNodeChild("a", "a1"))
        assertEquals("a2", h.getLastChild("a"))
        // b1 is not a child of a, and a leaf has no first child.
        assertThrows<IllegalArgumentException> { h.getChildAfter("a", "b1") }
        assertThrows<NoSuchElementException> { h.getFirstChild("a1") }
    }

    @Test
    fun walk() {
        val h = tree()
        assertEquals(listOf("r", "a", "a1", "a2", "b", "b1"), h.preorderIterator().toList())
        assertEquals(listOf("r", "a", "b", "a1", "a2", "b1"), h.breadthFirstIterator().toList())
        // Depth-first here is postorder: each node comes after its children.
        assertEquals(listOf("a1", "a2", "a", "b1", "b", "r"), h.depthFirstIterator().toList())
        assertEquals(listOf("a1", "a2", "b1"), h.leavesIterator().toList())
        assertEquals(listOf("a", "a1", "a2"), h.preorderIterator("a").toList())
        assertEquals(listOf("a", "a1", "a2"), h.breadthFirstIterator("a").toList())
        assertEquals(listOf("a1", "a2", "a"), h.depthFirstIterator("a").toList())
        assertEquals(listOf("a1", "a2"), h.leavesIterator("a").toList())
        // A leaf's leaf iterator yields just the leaf itself.
        assertEquals(listOf("b1"), h.leavesIterator("b1").toList())
    }

    @Test
    fun print() {
        val h = tree()
        val out = ByteArrayOutputStream()
        val old = System.out
        // Output is captured in a buffer, and the finally block restores System.out even if
        // printing throws.
        System.setOut(PrintStream(out, true))
        try {
            HierarchyHelper.print(h)
            HierarchyHelper.print(h, h.leavesIterator("a"))
        } finally {
            System.setOut(old)
        }
        val tail = listOf("The hierarchy's depth is 2", "The hierarchy has 3 leaves")
        // The full print indents four spaces per level, while the iterator form uses a fixed two
        // spaces. Both end with the whole hierarchy's depth and leaf count, and the final newline
        // yields a trailing empty string from lines().
        assertEquals(listOf("L0: r", "    L1: a", "        L2: a1", "        L2: a2", "    L1: b", "        L2: b1")
            + tail + listOf("  L2: a1", "  L2: a2") + tail + "", out.toString().lines())
    }
}
