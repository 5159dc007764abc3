/*
 * Copies quiz fields between the Room entity and the app model; the entity's latest is the model's
 * current, and toEntity also fills two derived columns.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import com.sytatia.alkitabkidung.db.quiz.QuizEntity;
import com.sytatia.alkitabkidung.model.QuizModel;

public class QuizMapper {
    public static QuizModel toModel(QuizEntity entity) {
        // A null entity, as from a query that matched no row, maps to null.
        if (entity == null) return null;
        QuizModel model = new QuizModel();
        model.setId(entity.id);
        model.setName(entity.name);
        model.setPoint(entity.point);
        model.setTotal(entity.total);
        model.setCurrent(entity.latest);
        model.setCompleted(entity.completed);
        model.setBadges(entity.badges);
        return model;
    }

    public static QuizEntity toEntity(QuizModel model) {
        QuizEntity entity = new QuizEntity();
        entity.id = model.getId();
        entity.name = model.getName();
        entity.point = model.getPoint();
        entity.total = model.getTotal();
        entity.latest = model.getCurrent();
        entity.completed = model.isCompleted();
        entity.badges = model.getBadges();
        // QuizDao's SQL reads these two: progress in percent, chapterTotal equal to total.
        entity.chapterTotal = model.getTotal();
        // Integer percent, rounded down: current 3 of total 8 gives 300 / 8 = 37; a total of 0
        // gives 0 instead of dividing by zero.
        entity.progress = model.getTotal() > 0 ? model.getCurrent() * 100 / model.getTotal() : 0;
        return entity;
    }
}
