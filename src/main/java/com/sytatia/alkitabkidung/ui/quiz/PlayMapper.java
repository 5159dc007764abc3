/*
 * Converts play records between the database PlayEntity and the PlayModel by copying id, quiz id,
 * chapter and point one to one in each direction, so the two methods are inverses over those four
 * fields.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import com.sytatia.alkitabkidung.db.quiz.PlayEntity;
import com.sytatia.alkitabkidung.model.PlayModel;

public class PlayMapper {

    // Convert from PlayEntity to PlayModel
    public static PlayModel toModel(PlayEntity entity) {
        // A null entity maps to a null model, so callers must handle null results.
        if (entity == null) {
            return null;
        }
        PlayModel model = new PlayModel();
        model.setId(entity.id);
        model.setQuizId(entity.quizId);
        model.setChapter(entity.chapter);
        model.setPoint(entity.point);
        return model;
    }

    // Convert from PlayModel to PlayEntity
    public static PlayEntity toEntity(PlayModel model) {
        PlayEntity entity = new PlayEntity();
        entity.id = model.getId();
        entity.quizId = model.getQuizId();
        entity.chapter = model.getChapter();
        entity.point = model.getPoint();
        return entity;
    }

}
