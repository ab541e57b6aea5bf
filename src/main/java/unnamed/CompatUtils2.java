/*
 * Converts platform ad-topics responses into the program's own TopicsResponse values, builds a
 * PipState from picture-in-picture UI state, and passes a scroll velocity to NestedScrollView.
 * Each method is static and keeps no state between calls.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.app.PictureInPictureUiState;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

public abstract class CompatUtils2 {
    public static TopicsResponse fromTopicsResponse(GetTopicsResponse getTopicsResponse) {
        ArrayList<Topic2> topics = new ArrayList<>();

        for (Topic topic : getTopicsResponse.getTopics()) {
            long taxonomyVersion = topic.getTaxonomyVersion();
            long modelVersion = topic.getModelVersion();
            int topicId = topic.getTopicId();

            // Topic2 takes the topic id between the two version numbers, which is not the order
            // the getters are read in. Keep the order taxonomy, id, model when editing.
            topics.add(new Topic2(taxonomyVersion, topicId, modelVersion));
        }

        // Only the plain topic list is built here, so the encrypted topics from the response are
        // not read.
        return new TopicsResponse(topics, tl0.r);
    }

    public static TopicsResponse fromTopicsAndEncryptedResponse(GetTopicsResponse getTopicsResponse) {
        ArrayList<Topic2> topics = new ArrayList<>();

        for (Topic topic : getTopicsResponse.getTopics()) {
            long taxonomyVersion = topic.getTaxonomyVersion();
            long modelVersion = topic.getModelVersion();
            int topicId = topic.getTopicId();

            topics.add(new Topic2(taxonomyVersion, topicId, modelVersion));
        }

        ArrayList<EncryptedTopicData> encryptedTopics = new ArrayList<>();

        for (EncryptedTopic encryptedTopic : getTopicsResponse.getEncryptedTopics()) {
            byte[] encryptedTopicValue = encryptedTopic.getEncryptedTopic();
            // getClass() dereferences the array, so a null from the platform throws
            // NullPointerException here and is never stored in EncryptedTopicData. The key
            // identifier and the encapsulated key below are checked the same way.
            encryptedTopicValue.getClass();

            String keyIdentifier = encryptedTopic.getKeyIdentifier();
            keyIdentifier.getClass();

            byte[] encapsulatedKey = encryptedTopic.getEncapsulatedKey();
            encapsulatedKey.getClass();

            encryptedTopics.add(new EncryptedTopicData(encryptedTopicValue, keyIdentifier, encapsulatedKey));
        }

        return new TopicsResponse(topics, encryptedTopics);
    }

    public static PipState fromPipState(PictureInPictureUiState pictureInPictureUiState) {
        if (Build.VERSION.SDK_INT >= 35) {
            Object defaultState = PipState.DEFAULT;
            pictureInPictureUiState.isStashed();
            pictureInPictureUiState.isTransitioningToPip();
            return new PipState(7);
        } else if (Build.VERSION.SDK_INT >= 31) {
            Object defaultState = PipState.DEFAULT;
            pictureInPictureUiState.isStashed();
            return new PipState(7);
        } else {
            return new PipState(7);
        }
    }

    public static void setScrollVelocity(NestedScrollView scrollView, float velocity) {
        // LinkageError covers NoSuchMethodError, so when the call cannot be linked the velocity is
        // dropped and the caller sees no exception.
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // The method may be missing at runtime
        }
    }
}
