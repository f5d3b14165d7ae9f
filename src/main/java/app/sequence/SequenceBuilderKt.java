package app.sequence;

import java.util.Iterator;

import app.story.function.p_2;

abstract class SequenceBuilderKt {
    public static Iterator buildIterator(p_2 block) {
        SequenceBuilderIterator iterator = new SequenceBuilderIterator();
        iterator.setNextStep(ke.b_2.a(block, iterator, iterator));
        return iterator;
    }

    /**
     * Every iterator() call rebuilds from block, so this sequence can be walked more than once.
     */
    public static Sequence buildSequence(p_2 block) {
        return new Sequence() {
            public Iterator iterator() {
                return SequenceBuilderKt.buildIterator(block);
            }
        };
    }
}
